/*
 * Wraps an array of OpenIMConversationItem values in a UTSObject; the constructor stores the array
 * reference it is given.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMConversationListResult : UTSObject {
    @JsonNotNull
    var conversations: UTSArray<OpenIMConversationItem>

    constructor(conversations: UTSArray<OpenIMConversationItem>) : super() {
        this.conversations = conversations
    }
}
