package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 处理群申请的参数类
open class OpenIMGroupApplicationHandleParams(
    @JsonNotNull
    var groupID: String, // 群 ID
    @JsonNotNull
    var fromUserID: String, // 申请者 ID
    @JsonNotNull
    var handleMsg: String // 处理消息
) : UTSObject()
