/*
 * Upload progress snapshot; total, save, current and uploadID are all optional and default to
 * null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

open class OpenIMUploadProgress (
  var total: Number? = null,
  var save: Number? = null,
  var current: Number? = null,
  var uploadID: String? = null,
) : UTSObject()
