/*
 * Bundles a list of messages with a title and a list of abstract strings; all three are required
 * and marked not-null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMCreateMergerMessageParams (
    @JsonNotNull
    open var messageList: UTSArray<OpenIMMessageItem>,
    @JsonNotNull
    open var title: String,
    @JsonNotNull
    open var abstractList: UTSArray<String>
) : UTSObject()
