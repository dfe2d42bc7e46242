/*
 * Lateinit string fields on a UTSJSONObject; each must be assigned before it is read.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMCreateCustomMessageParamsJSONObject : UTSJSONObject() {
    lateinit var data: String
    lateinit var extension: String
    lateinit var descriptionText: String
}
