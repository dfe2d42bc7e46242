/*
 * Carries the group ID, member user ID and mutedSeconds count for a member mute change, all
 * non-null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMChangeGroupMemberMuteParams(
  @JsonNotNull
  var groupID: String,
  @JsonNotNull
  var userID: String,
  @JsonNotNull
  var mutedSeconds: Number
) : UTSObject()
