/*
 * Holds the same search parameters as a UTSJSONObject with mutable fields. Every field except
 * conversationID is lateinit, so reading one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

open class OpenIMSearchLocalMessagesParamsJSONObject : UTSJSONObject() {
    open var conversationID: String? = null
    open lateinit var keywordList: UTSArray<String>
    open lateinit var keywordListMatchType: Number
    open lateinit var senderUserIDList: UTSArray<String>
    open lateinit var messageTypeList: UTSArray<Number>
    open lateinit var searchTimePosition: Number
    open lateinit var searchTimePeriod: Number
    open lateinit var pageIndex: Number
    open lateinit var count: Number
}
