/*
 * The JSON-object form of OpenIMCreateVideoMessageParams, with the same four fields, all required
 * and none with a default.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

/**
 * All four fields throw if read before they are assigned.
 */
open class OpenIMCreateVideoMessageParamsJSONObject : UTSJSONObject() {
    lateinit var videoPath: String
    lateinit var videoType: String
    lateinit var duration: Number
    lateinit var snapshotPath: String
}
