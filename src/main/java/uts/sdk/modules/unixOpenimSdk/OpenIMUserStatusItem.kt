package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * 用户在线状态（userID/status/platformIDs）
 */
open class OpenIMUserStatusItem(
    @JsonNotNull
    var userID: String,
    @JsonNotNull
    var status: Number,
    @JsonNotNull
    var platformIDs: UTSArray<Number>
) : UTSObject()
