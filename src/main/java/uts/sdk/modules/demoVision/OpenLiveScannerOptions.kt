/*
 * Typed options for openLiveScanner; an empty mode becomes qr, and each callback is optional and
 * is delivered on the main dispatcher.
 */
package uts.sdk.modules.demoVision

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenLiveScannerOptions(
    /** 识别模式，为空时按 qr 处理 */
    @JsonNotNull public var mode: String,
    public var success: ((res: LiveScanResult) -> Unit)? = null,
    public var fail: ((err: VisionFail) -> Unit)? = null,
    public var complete: ((res: Any) -> Unit)? = null,
) : UTSObject()
