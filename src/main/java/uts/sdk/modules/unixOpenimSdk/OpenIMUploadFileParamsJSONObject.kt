/*
 * JSON-object form of the upload request; the four lateinit fields throw if read before being set,
 * and the other two default to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMUploadFileParamsJSONObject : UTSJSONObject() {
  lateinit var filepath: String
  lateinit var name: String
  lateinit var contentType: String
  lateinit var uuid: String
  var cancelID: String? = null
  var cause: String? = null
}
