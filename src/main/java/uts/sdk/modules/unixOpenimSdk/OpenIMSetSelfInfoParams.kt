/*
 * Holds self-profile update parameters. Unlike the other parameter classes here, no field is
 * required, so a no-argument construction is valid.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

open class OpenIMSetSelfInfoParams(
    /**
     * 昵称。
     */
    var nickname: String? = null,
    /**
     * 头像 URL 地址。
     */
    var faceURL: String? = null,
    /**
     * 扩展字段。
     */
    var ex: String? = null,
    /**
     * 全局消息接收选项。
     */
    var globalRecvMsgOpt: Number? = null,
) : UTSObject()
