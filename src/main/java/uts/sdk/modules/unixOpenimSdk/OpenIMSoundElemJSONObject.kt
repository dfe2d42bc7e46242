/*
 * Describes one sound clip by uuid, local path, remote URL, size and duration, each optional.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

/**
 * Every field starts as null.
 */
open class OpenIMSoundElemJSONObject : UTSJSONObject() {
    var uuid: String? = null
    var soundPath: String? = null
    var sourceUrl: String? = null
    var dataSize: Number? = null
    var duration: Number? = null
}
