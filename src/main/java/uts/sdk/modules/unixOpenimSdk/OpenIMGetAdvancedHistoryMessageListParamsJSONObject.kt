/*
 * Typed JSON-object holder for a history-message query; reading an unset lateinit field throws,
 * while lastMinSeq starts null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMGetAdvancedHistoryMessageListParamsJSONObject : UTSJSONObject() {
    lateinit var conversationID: String;
    lateinit var startClientMsgID: String;
    lateinit var count: Number;
    var lastMinSeq: Number? = null
}
