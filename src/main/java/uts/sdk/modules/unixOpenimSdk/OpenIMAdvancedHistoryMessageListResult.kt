/*
 * Holds one page of message results: a required messageList, lastMinSeq, errCode and errMsg. isEnd
 * is the only field here that may be null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMAdvancedHistoryMessageListResult (
	@JsonNotNull
	open var messageList: UTSArray<OpenIMMessageItem>,

	@JsonNotNull
	open var lastMinSeq: Number,

	open var isEnd: Boolean? = null,

	@JsonNotNull
	open var errCode: Number,

	@JsonNotNull
	open var errMsg: String
) : UTSObject() {
}
