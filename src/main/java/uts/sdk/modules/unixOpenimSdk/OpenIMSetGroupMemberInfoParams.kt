/*
 * Holds parameters for editing one member within one group; both groupID and userID are required
 * to pick out that member.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * nickname, faceURL, roleLevel and ex are optional and default to null when omitted.
 */
open class OpenIMSetGroupMemberInfoParams(
    /**
     * 群 ID。
     */
    @JsonNotNull
    var groupID: String,
    /**
     * 要设置的群成员用户 ID。
     */
    @JsonNotNull
    var userID: String,
    /**
     * 群昵称。
     */
    var nickname: String? = null,
    /**
     * 群内头像 URL 地址。
     */
    var faceURL: String? = null,
    /**
     * 角色等级。
     */
    var roleLevel: Number? = null,
    /**
     * 扩展字段。
     */
    var ex: String? = null,
) : UTSObject()
