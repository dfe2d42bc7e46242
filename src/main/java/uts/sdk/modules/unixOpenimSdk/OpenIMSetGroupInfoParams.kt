/*
 * Holds parameters for updating a group's profile. groupID identifies the group and is the only
 * non-null, @JsonNotNull field. The eight other text and numeric settings are nullable and default
 * to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Extends UTSObject, so this is the typed object form; the class declares no lateinit fields, and
 * the constructor requires groupID.
 */
open class OpenIMSetGroupInfoParams(
    /**
     * 群 ID。
     */
    @JsonNotNull
    var groupID: String,
    /**
     * 群名称。
     */
    var groupName: String? = null,
    /**
     * 群公告内容。
     */
    var notification: String? = null,
    /**
     * 群简介。
     */
    var introduction: String? = null,
    /**
     * 群头像 URL 地址。
     */
    var faceURL: String? = null,
    /**
     * 扩展字段。
     */
    var ex: String? = null,
    /**
     * 入群审核类型。
     */
    var needVerification: Number? = null,
    /**
     * 查看群成员信息权限。
     */
    var lookMemberInfo: Number? = null,
    /**
     * 申请成为好友权限。
     */
    var applyMemberFriend: Number? = null,
) : UTSObject()
