/*
 * UTSJSONObject form with lateinit fields; reading either before assignment throws
 * UninitializedPropertyAccessException.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

open class OpenIMCreateAdvancedTextMessageParamsJSONObject : UTSJSONObject() {
    lateinit var text: String
    lateinit var messageEntityList: UTSArray<OpenIMMessageEntity>
}
