/*
 * Describes one conversation in a search result: its ID, type, display name and avatar URL, a
 * message count, the matching messages and an optional latest send time.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMSearchMessageResultItem(
    @JsonNotNull
    open var conversationID: String,
    @JsonNotNull
    open var conversationType: Number,
    @JsonNotNull
    open var showName: String,
    @JsonNotNull
    open var faceURL: String,
    open var latestMsgSendTime: Number? = null,
    @JsonNotNull
    open var messageCount: Number,
    @JsonNotNull
    open var messageList: UTSArray<OpenIMMessageItem>,
) : UTSObject()
