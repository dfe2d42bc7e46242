/*
 * Carries video element fields for the video file and its snapshot image, each with a path, UUID,
 * URL, type and size.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

/**
 * All fields are nullable and default to null.
 */
open class OpenIMVideoElem(
    var videoPath: String? = null,
    var videoUUID: String? = null,
    var videoUrl: String? = null,
    var videoType: String? = null,
    var videoSize: Number? = null,
    var duration: Number? = null,
    var snapshotPath: String? = null,
    var snapshotUUID: String? = null,
    var snapshotSize: Number? = null,
    var snapshotUrl: String? = null,
    var snapshotWidth: Number? = null,
    var snapshotHeight: Number? = null,
    var snapshotType: String? = null
) : UTSObject()
