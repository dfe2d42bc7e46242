/*
 * The JSON-object form of OpenIMFileElem, with the same five fields, each optional, so any subset
 * may be sent.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

/**
 * Every field starts as null.
 */
open class OpenIMFileElemJSONObject : UTSJSONObject() {
    var filePath: String? = null
    var uuid: String? = null
    var sourceUrl: String? = null
    var fileName: String? = null
    var fileSize: Number? = null
}
