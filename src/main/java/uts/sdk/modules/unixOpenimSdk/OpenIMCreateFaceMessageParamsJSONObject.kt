/*
 * Holds a face message's index and data as lateinit fields on a JSON object; reading either before
 * it is set throws.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMCreateFaceMessageParamsJSONObject : UTSJSONObject() {
    lateinit var index: Number
    lateinit var data: String
}
