/*
 * Holds parameters for attaching local extension data to one message, located by its conversation
 * ID and client message ID.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMSetMessageLocalExParams(
    /**
     * 会话 ID。
     */
    @JsonNotNull
    var conversationID: String,
    /**
     * 消息客户端 ID。
     */
    @JsonNotNull
    var clientMsgID: String,
    /**
     * 扩展数据，字符串格式。
     */
    @JsonNotNull
    var localEx: String,
) : UTSObject()
