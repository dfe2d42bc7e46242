/*
 * UTSJSONObject form of these fields; reading any lateinit field before it is assigned throws.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

open class OpenIMCreateAdvancedQuoteMessageParamsJSONObject : UTSJSONObject() {
    lateinit var text: String
    lateinit var message: String
    lateinit var messageEntityList: UTSArray<OpenIMMessageEntity>
}
