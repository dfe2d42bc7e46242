/*
 * Mirrors the burst camera options as a JSON object whose callbacks are generic UTSCallback
 * values.
 */
package uts.sdk.modules.utsTakePhoto

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class BurstCameraOptionsJSONObject : UTSJSONObject() {
    var intervalMs: Number? = null
    var maxCount: Number? = null
    var success: UTSCallback? = null
    var fail: UTSCallback? = null
    var complete: UTSCallback? = null
}
