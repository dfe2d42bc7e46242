/*
 * Typed user profile: ID, nickname, face URL and ex are required; creation time, attached info and
 * the global receive option default to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMUserInfo (
  @JsonNotNull
  var userID: String,
  @JsonNotNull
  var nickname: String,
  @JsonNotNull
  var faceURL: String,
  @JsonNotNull
  var ex: String,
  var createTime: Number? = null,
  var attachedInfo: String? = null,
  var globalRecvMsgOpt: Number? = null,
) : UTSObject()
