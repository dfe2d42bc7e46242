package uts.sdk.modules.demoVision

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

/**
 * JSON parse class for class `RecognizeTextOptions`
 */
open class RecognizeTextOptionsJSONObject : UTSJSONObject() {

    /**
     * 图片路径
     */
    lateinit var imagePath: String

    /**
     * 成功回调
     */
    var success: UTSCallback? = null

    /**
     * 失败回调
     */
    var fail: UTSCallback? = null

    /**
     * 完成回调
     */
    var complete: UTSCallback? = null
}
