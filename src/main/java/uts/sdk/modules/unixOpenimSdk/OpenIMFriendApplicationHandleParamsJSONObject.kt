/*
 * The JSON-object form of OpenIMFriendApplicationHandleParams: the other user's ID and the message
 * sent with the decision.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

/**
 * Both fields throw if read before they are assigned.
 */
open class OpenIMFriendApplicationHandleParamsJSONObject : UTSJSONObject() {
    lateinit var toUserID: String
    lateinit var handleMsg: String
}
