/*
 * Describes one blacklist entry: owner and listed user IDs, nickname, face URL, numeric createTime
 * and addSource, operator ID, and the ex and attachedInfo strings, all marked non-null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMBlackUserItem(
  @JsonNotNull
  var ownerUserID: String,
  @JsonNotNull
  var userID: String,
  @JsonNotNull
  var nickname: String,
  @JsonNotNull
  var faceURL: String,
  @JsonNotNull
  var createTime: Number,
  @JsonNotNull
  var addSource: Number,
  @JsonNotNull
  var operatorUserID: String,
  @JsonNotNull
  var ex: String,
  @JsonNotNull
  var attachedInfo: String
) : UTSObject()
