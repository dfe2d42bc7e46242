/*
 * Carries the arguments of a local message search as a UTSObject: an optional conversation ID
 * (null by default), keyword, sender and message-type filters, a time window given as a position
 * and a period, and a page index and count.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMSearchLocalMessagesParams(
    open var conversationID: String? = null,
    @JsonNotNull
    open var keywordList: UTSArray<String>,
    @JsonNotNull
    open var keywordListMatchType: Number,
    @JsonNotNull
    open var senderUserIDList: UTSArray<String>,
    @JsonNotNull
    open var messageTypeList: UTSArray<Number>,
    @JsonNotNull
    open var searchTimePosition: Number,
    @JsonNotNull
    open var searchTimePeriod: Number,
    @JsonNotNull
    open var pageIndex: Number,
    @JsonNotNull
    open var count: Number,
) : UTSObject()
