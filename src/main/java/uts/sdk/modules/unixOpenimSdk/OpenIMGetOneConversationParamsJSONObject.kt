/*
 * JSON-object form of the one-conversation parameters; both fields throw if read unset.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMGetOneConversationParamsJSONObject : UTSJSONObject() {
    lateinit var sourceID: String;
    lateinit var sessionType: Number;
}
