/*
 * Holds a file path and a file name as lateinit fields; reading either before assignment throws.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMCreateFileMessageParamsJSONObject : UTSJSONObject() {
    lateinit var filePath: String
    lateinit var fileName: String
}
