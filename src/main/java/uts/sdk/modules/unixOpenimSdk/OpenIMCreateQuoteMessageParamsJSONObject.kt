/*
 * Holds quote text and message as lateinit String fields that must be set before reading.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMCreateQuoteMessageParamsJSONObject : UTSJSONObject() {
    lateinit var text: String
    lateinit var message: String
}
