/*
 * Group search request: a required keyword list and flags for matching on group ID or group name,
 * each defaulting to false.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMSearchGroupsParams (
  @JsonNotNull()
  open var keywordList: UTSArray<String>,
  @JsonNotNull()
  open var isSearchGroupID: Boolean = false,
  @JsonNotNull()
  open var isSearchGroupName: Boolean = false
  ): UTSObject() {
}
