/*
 * Typed upload request: file path, name, content type and uuid are required; cancelID and cause
 * are optional and default to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMUploadFileParams (
  @JsonNotNull
  var filepath: String,
  @JsonNotNull
  var name: String,
  @JsonNotNull
  var contentType: String,
  @JsonNotNull
  var uuid: String,
  var cancelID: String? = null,
  var cause: String? = null,
) : UTSObject()
