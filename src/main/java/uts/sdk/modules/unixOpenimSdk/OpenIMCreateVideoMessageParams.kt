package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * All four fields are required; snapshotPath is the local path of the preview image.
 */
open class OpenIMCreateVideoMessageParams(
    @JsonNotNull
    var videoPath: String,
    @JsonNotNull
    var videoType: String,
    @JsonNotNull
    var duration: Number,
    @JsonNotNull
    var snapshotPath: String
) : UTSObject()
