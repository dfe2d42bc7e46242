/*
 * Holds parameters for changing a conversation's settings. Only conversationID is required and
 * marked @JsonNotNull. Every other setting is nullable and defaults to null, so the class can be
 * built from the ID alone.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Numeric options are typed as Number rather than Int, so the type accepts integer and fractional
 * values alike.
 */
open class OpenIMSetConversationParams(
    /**
     * 会话ID。
     */
    @JsonNotNull
    var conversationID: String,
    /**
     * 接收消息选项。
     */
    var recvMsgOpt: Number? = null,
    /**
     * 是否置顶会话。
     */
    var isPinned: Boolean? = null,
    /**
     * 是否开启私密聊天模式。
     */
    var isPrivateChat: Boolean? = null,
    /**
     * 阅后即焚时长。
     */
    var burnDuration: Number? = null,
    /**
     * 群 @ 类型。
     */
    var groupAtType: Number? = null,
    /**
     * 扩展字段。
     */
    var ex: String? = null,
) : UTSObject()
