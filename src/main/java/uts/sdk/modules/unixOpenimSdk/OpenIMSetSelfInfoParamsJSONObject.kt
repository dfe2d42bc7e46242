/*
 * Carries profile changes for the logged-in user; a test sets only nickname and reads it back.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

/**
 * Every field starts as null; only the ones set are changed.
 */
open class OpenIMSetSelfInfoParamsJSONObject : UTSJSONObject() {
    var nickname: String? = null
    var faceURL: String? = null
    var ex: String? = null
    var globalRecvMsgOpt: Number? = null
}
