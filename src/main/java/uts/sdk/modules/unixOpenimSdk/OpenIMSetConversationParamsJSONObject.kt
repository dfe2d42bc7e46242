/*
 * Mutable JSON-object counterpart of the conversation settings parameters, with the same field
 * names.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMSetConversationParamsJSONObject : UTSJSONObject() {
    /**
     * Declared lateinit, so it throws if read before assignment, unlike the optional fields below,
     * which start as null.
     */
    open lateinit var conversationID: String
    open var recvMsgOpt: Number? = null
    open var isPinned: Boolean? = null
    open var isPrivateChat: Boolean? = null
    open var burnDuration: Number? = null
    open var groupAtType: Number? = null
    open var ex: String? = null
}
