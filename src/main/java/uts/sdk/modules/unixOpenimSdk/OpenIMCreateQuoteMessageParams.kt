/*
 * Pairs quote text with the quoted message, which is carried as a String; both are required.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMCreateQuoteMessageParams (
    @JsonNotNull
    open var text: String,
    @JsonNotNull
    open var message: String
) : UTSObject()
