/*
 * Mutable JSON-object form of the draft parameters; both fields are lateinit, so reading either
 * before it is assigned throws.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMSetConversationDraftParamsJSONObject : UTSJSONObject() {
    open lateinit var conversationID: String
    open lateinit var draftText: String
}
