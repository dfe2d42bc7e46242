/*
 * A JSON-backed options object carrying an optional offset and count.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

/**
 * Both fields start as null, so either may be left out.
 */
open class OpenIMApplicationListParamsJSONObject : UTSJSONObject() {
    var offset: Number? = null
    var count: Number? = null
}
