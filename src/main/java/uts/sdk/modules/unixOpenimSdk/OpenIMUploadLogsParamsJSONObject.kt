/*
 * JSON-object form of the log-upload parameters; both lateinit fields throw if read unset.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMUploadLogsParamsJSONObject : UTSJSONObject() {
  lateinit var line: Number
  lateinit var ex: String
}
