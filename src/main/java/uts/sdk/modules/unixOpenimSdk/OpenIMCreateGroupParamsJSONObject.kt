/*
 * Holds the group-creation fields on a JSON object: info and member IDs are lateinit and must be
 * set before reading, while admin IDs may stay null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

open class OpenIMCreateGroupParamsJSONObject : UTSJSONObject() {
    lateinit var groupInfo: OpenIMCreateGroupInfo
    lateinit var memberUserIDs: UTSArray<String>
    var adminUserIDs: UTSArray<String>? = null
}
