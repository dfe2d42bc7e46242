/*
 * JSON-object form of the group mute parameters; groupID needs assignment, isMute starts false.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMChangeGroupMuteParamsJSONObject : UTSJSONObject() {
  lateinit var groupID: String
  var isMute: Boolean = false
}
