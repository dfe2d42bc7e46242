/*
 * Search request for members of one group: required groupID and keyword list, plus user-ID and
 * member-nickname flags that both default to false.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMSearchGroupMembersParams (
  @JsonNotNull()
  open var groupID: String,
  @JsonNotNull()
  open var keywordList: UTSArray<String>,
  @JsonNotNull()
  open var isSearchUserID: Boolean = false,
  @JsonNotNull()
  open var isSearchMemberNickname: Boolean = false
  ): UTSObject() {
}
