/*
 * JSON-object form of the same three fields. Reading reqMsg or toUserID before assignment throws,
 * because both are lateinit.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMAddFriendParamsJSONObject : UTSJSONObject() {
    var ex: String? = null
    lateinit var reqMsg: String
    lateinit var toUserID: String
}
