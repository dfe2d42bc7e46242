/*
 * Holds a search response: a total count plus per-conversation result items, both marked
 * JsonNotNull.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMSearchMessageResult(
    @JsonNotNull
    open var totalCount: Number,
    @JsonNotNull
    open var searchResultItems: UTSArray<OpenIMSearchMessageResultItem>,
) : UTSObject()
