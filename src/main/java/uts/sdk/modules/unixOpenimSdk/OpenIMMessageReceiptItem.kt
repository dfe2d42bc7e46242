/*
 * Describes one read receipt: which user read which message IDs in a group, when, and the session
 * type.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * contentType is typed Any, unlike the other numeric fields, so its value is not limited to a
 * number here.
 */
open class OpenIMMessageReceiptItem (
    @JsonNotNull
    open var groupID: String,
    @JsonNotNull
    open var userID: String,
    @JsonNotNull
    open var msgIDList: UTSArray<String>,
    @JsonNotNull
    open var readTime: Number,
    @JsonNotNull
    open var msgFrom: Number,
    @JsonNotNull
    open var contentType: Any,
    @JsonNotNull
    open var sessionType: Number
) : UTSObject()
