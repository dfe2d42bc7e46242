/*
 * Typed payload for log-upload progress events, holding one required progress number.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMUploadLogsProgressEvent (
  @JsonNotNull
  var progress: Number,
) : UTSObject()
