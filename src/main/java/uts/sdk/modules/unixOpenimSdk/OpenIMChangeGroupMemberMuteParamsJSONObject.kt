/*
 * JSON-object form of the member mute parameters; reading a lateinit field before it is set
 * throws.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMChangeGroupMemberMuteParamsJSONObject : UTSJSONObject() {
  lateinit var groupID: String
  lateinit var userID: String
  lateinit var mutedSeconds: Number
}
