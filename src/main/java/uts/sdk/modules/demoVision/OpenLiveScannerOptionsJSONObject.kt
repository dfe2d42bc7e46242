/*
 * Loosely typed variant of OpenLiveScannerOptions, which openLiveScannerByJs converts while
 * forwarding each callback.
 */
package uts.sdk.modules.demoVision

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class OpenLiveScannerOptionsJSONObject : UTSJSONObject() {
    lateinit var mode: String
    var success: UTSCallback? = null
    var fail: UTSCallback? = null
    var complete: UTSCallback? = null
}
