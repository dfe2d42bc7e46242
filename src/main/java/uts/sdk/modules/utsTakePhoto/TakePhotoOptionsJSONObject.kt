/*
 * JS-facing single-shot options holding raw UTSCallback values, which takePhotoByJs wraps into
 * TakePhotoOptions.
 */
package uts.sdk.modules.utsTakePhoto

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class TakePhotoOptionsJSONObject : UTSJSONObject() {
    var success: UTSCallback? = null
    var fail: UTSCallback? = null
    var complete: UTSCallback? = null
}
