/*
 * Carries the conversation ID and draft text for setting a conversation draft; both are required
 * and marked @JsonNotNull.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMSetConversationDraftParams(
    /**
     * 会话ID。
     */
    @JsonNotNull
    var conversationID: String,
    /**
     * 草稿文本内容。
     */
    @JsonNotNull
    var draftText: String,
) : UTSObject()
