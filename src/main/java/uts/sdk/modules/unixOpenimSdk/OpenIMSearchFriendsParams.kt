/*
 * Friend search request: a required keyword list plus three flags choosing which fields to match;
 * each flag defaults to false, so a caller that sets none leaves all three off.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMSearchFriendsParams (
  @JsonNotNull()
  open var keywordList: UTSArray<String>,
  @JsonNotNull()
  open var isSearchUserID: Boolean = false,
  @JsonNotNull()
  open var isSearchNickname: Boolean = false,
  @JsonNotNull()
  open var isSearchRemark: Boolean = false
  ): UTSObject() {
}
