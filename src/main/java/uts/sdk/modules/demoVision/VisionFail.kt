package uts.sdk.modules.demoVision

import io.dcloud.uniapp.IUniError

/**
 * Type of error payload in fail callbacks
 */
interface VisionFail : IUniError {
    /**
     * Fail callbacks get the error code as a Number.
     */
    override var errCode: Number
}
