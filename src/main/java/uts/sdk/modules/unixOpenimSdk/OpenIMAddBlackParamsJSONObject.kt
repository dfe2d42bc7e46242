/*
 * JSON-object form of the same ex and toUserID fields.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMAddBlackParamsJSONObject : UTSJSONObject() {
    var ex: String? = null
    /**
     * As a lateinit property, reading it before it is assigned throws.
     */
    lateinit var toUserID: String
}
