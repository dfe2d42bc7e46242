/*
 * Pairs a conversation ID with a client message ID, both required, to identify one message.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMMessageKeyParams (
    @JsonNotNull
    open var conversationID: String,
    @JsonNotNull
    open var clientMsgID: String
) : UTSObject()
