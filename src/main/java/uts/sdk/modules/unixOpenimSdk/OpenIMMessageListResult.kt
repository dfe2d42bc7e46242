/*
 * Wraps a required array of message items returned as one list result.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMMessageListResult (
    @JsonNotNull
    open var messages: UTSArray<OpenIMMessageItem>
) : UTSObject()
