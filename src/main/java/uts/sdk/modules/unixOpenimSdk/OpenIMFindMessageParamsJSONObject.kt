/*
 * The JSON-object form of OpenIMFindMessageParams: one conversation ID and the client message IDs
 * to look up in it.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

/**
 * Both fields throw if read before they are assigned.
 */
open class OpenIMFindMessageParamsJSONObject : UTSJSONObject() {
    lateinit var conversationID: String
    lateinit var clientMsgIDList: UTSArray<String>
}
