package uts.sdk.modules.demoVision

import io.dcloud.uniapp.UniError

open class VisionFailImpl : UniError, VisionFail {

    override lateinit var errCode: Number

    constructor(errCode: Number, message: String = "") : super() {
        this.errSubject = UniErrorSubject
        this.errCode = errCode
        // An empty message falls back to the text registered for the error code
        this.errMsg = if (message.length <= 0) {
            // A code with no registered text yields an empty errMsg, never null.
            VisionUniErrors.get(errCode) ?: ""
        } else {
            message
        }
    }

}
