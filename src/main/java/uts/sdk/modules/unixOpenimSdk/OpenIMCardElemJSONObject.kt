/*
 * The JSON-object form of a user card, with the same four nullable fields as OpenIMCardElem.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

/**
 * Every field starts as null.
 */
open class OpenIMCardElemJSONObject : UTSJSONObject() {
    var userID: String? = null
    var nickname: String? = null
    var faceURL: String? = null
    var ex: String? = null
}
