/*
 * Typed friend-update parameters: the friend ID list is required, while the pin flag, remark and
 * ex default to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMUpdateFriendsParams (
  @JsonNotNull
  var friendUserIDs: UTSArray<String>,
  var isPinned: Boolean? = null,
  var remark: String? = null,
  var ex: String? = null,
) : UTSObject()
