/*
 * Required source ID and session type for fetching one conversation, set by constructor.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMGetOneConversationParams (
    @JsonNotNull
    var sourceID: String,
    @JsonNotNull
    var sessionType: Number,
): UTSObject()
