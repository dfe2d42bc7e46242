/*
 * Pairs one checked user ID with its numeric result value, both required non-null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMCheckFriendResultItem(
  @JsonNotNull
  var userID: String,
  @JsonNotNull
  var result: Number
) : UTSObject()
