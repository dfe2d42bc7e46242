/*
 * JSON-object form of the local-extension parameters; all three fields are lateinit and throw if
 * read unset.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMSetMessageLocalExParamsJSONObject : UTSJSONObject() {
    open lateinit var conversationID: String
    open lateinit var clientMsgID: String
    open lateinit var localEx: String
}
