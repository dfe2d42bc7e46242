/*
 * Typed log-upload parameters; line and ex are both required and non-null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMUploadLogsParams (
  @JsonNotNull
  var line: Number,
  @JsonNotNull
  var ex: String,
) : UTSObject()
