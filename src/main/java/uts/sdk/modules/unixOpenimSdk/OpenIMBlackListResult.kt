/*
 * Holds a blacklist query result as a non-null array of blacklisted user entries.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMBlackListResult(
  @JsonNotNull
  var blackUsers: UTSArray<OpenIMBlackUserItem>
) : UTSObject()
