/*
 * JSON-object form of the friend-update parameters; reading friendUserIDs before it is set throws,
 * and the other fields default to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

open class OpenIMUpdateFriendsParamsJSONObject : UTSJSONObject() {
  lateinit var friendUserIDs: UTSArray<String>
  var isPinned: Boolean? = null
  var remark: String? = null
  var ex: String? = null
}
