/*
 * Result wrapper holding a required, non-null list of user profiles.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMUserListResult (
  @JsonNotNull
  var users: UTSArray<OpenIMUserInfo>,
) : UTSObject()
