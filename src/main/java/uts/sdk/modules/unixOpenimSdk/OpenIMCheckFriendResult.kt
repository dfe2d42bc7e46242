/*
 * Wraps a friend check reply as a non-null array of per-user result entries.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMCheckFriendResult(
  @JsonNotNull
  var result: UTSArray<OpenIMCheckFriendResultItem>
) : UTSObject()
