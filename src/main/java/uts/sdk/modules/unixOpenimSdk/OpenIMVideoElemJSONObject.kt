/*
 * Describes a video and its snapshot image in one flat object. The video keys cover path, uuid,
 * URL, type, size and duration, and the snapshot keys repeat path, uuid, size and URL and add
 * width, height and type.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

/**
 * Every field starts as null.
 */
open class OpenIMVideoElemJSONObject : UTSJSONObject() {
    var videoPath: String? = null
    var videoUUID: String? = null
    var videoUrl: String? = null
    var videoType: String? = null
    var videoSize: Number? = null
    var duration: Number? = null
    var snapshotPath: String? = null
    var snapshotUUID: String? = null
    var snapshotSize: Number? = null
    var snapshotUrl: String? = null
    var snapshotWidth: Number? = null
    var snapshotHeight: Number? = null
    var snapshotType: String? = null
}
