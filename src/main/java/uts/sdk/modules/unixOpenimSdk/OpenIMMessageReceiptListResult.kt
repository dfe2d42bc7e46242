/*
 * Wraps a required array of read-receipt items returned together.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMMessageReceiptListResult (
    @JsonNotNull
    open var receipts: UTSArray<OpenIMMessageReceiptItem>
) : UTSObject()
