/*
 * Typed lateinit group ID and user ID list on a UTSJSONObject; unset reads throw.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

open class OpenIMGroupUserListParamsJSONObject : UTSJSONObject() {
    open lateinit var groupID: String
    open lateinit var userIDList: UTSArray<String>
}
