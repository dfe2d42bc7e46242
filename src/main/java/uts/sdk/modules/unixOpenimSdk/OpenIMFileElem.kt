package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

/**
 * A file message. Every field may be null, so a remote file needs no local path.
 */
open class OpenIMFileElem(
    var filePath: String? = null,
    var uuid: String? = null,
    var sourceUrl: String? = null,
    var fileName: String? = null,
    var fileSize: Number? = null
) : UTSObject()
