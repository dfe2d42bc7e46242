/*
 * JSON-object form of the ownership transfer parameters; both fields are lateinit and must be
 * assigned before being read.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMTransferGroupOwnerParamsJSONObject : UTSJSONObject() {
    open lateinit var groupID: String
    open lateinit var newOwnerUserID: String
}
