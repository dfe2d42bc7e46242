/*
 * Carries a group ID and a mute flag that defaults to false when omitted.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMChangeGroupMuteParams(
  @JsonNotNull
  var groupID: String,
  @JsonNotNull
  var isMute: Boolean = false
) : UTSObject()
