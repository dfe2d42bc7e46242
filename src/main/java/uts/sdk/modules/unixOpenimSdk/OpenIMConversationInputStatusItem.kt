/*
 * Lists, for one user in one conversation, the numeric platform IDs reported; all three fields are
 * non-null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMConversationInputStatusItem(
  @JsonNotNull
  var conversationID: String,
  @JsonNotNull
  var userID: String,
  @JsonNotNull
  var platformIDs: UTSArray<Number>
) : UTSObject()
