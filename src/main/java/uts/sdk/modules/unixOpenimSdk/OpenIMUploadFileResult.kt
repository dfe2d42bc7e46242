/*
 * Result of a file upload; every field is optional and defaults to null, so callers must check
 * each one.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

open class OpenIMUploadFileResult (
  var url: String? = null,
  var uri: String? = null,
  var uuid: String? = null,
  var size: Number? = null,
  var typ: Number? = null,
  var mediaID: String? = null,
) : UTSObject()
