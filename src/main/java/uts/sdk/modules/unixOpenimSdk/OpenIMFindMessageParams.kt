package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * The messages to look up in one conversation.
 */
open class OpenIMFindMessageParams(
    @JsonNotNull
    var conversationID: String,
    @JsonNotNull
    var clientMsgIDList: UTSArray<String>
) : UTSObject()
