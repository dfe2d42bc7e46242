package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * One page of history: count messages before startClientMsgID (empty for the latest). lastMinSeq
 * may be left out.
 */
open class OpenIMGetAdvancedHistoryMessageListParams(
    @JsonNotNull
    var conversationID: String,
    @JsonNotNull
    var startClientMsgID: String,
    @JsonNotNull
    var count: Number,
    var lastMinSeq: Number? = null
) : UTSObject()
