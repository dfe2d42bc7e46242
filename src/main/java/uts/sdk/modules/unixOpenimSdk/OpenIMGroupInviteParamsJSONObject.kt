/*
 * Typed lateinit group ID, reason and user ID list on a UTSJSONObject; reading an unset one
 * throws.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

open class OpenIMGroupInviteParamsJSONObject : UTSJSONObject() {
    open lateinit var groupID: String
    open lateinit var reason: String
    open lateinit var userIDList: UTSArray<String>
}
