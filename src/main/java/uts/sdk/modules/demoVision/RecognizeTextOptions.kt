package uts.sdk.modules.demoVision

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 识别图片中的文字
 * @param imagePath 图片路径
 * @param success 成功回调
 * @param fail 失败回调
 * @param complete 完成回调
 */
open class RecognizeTextOptions (
    @JsonNotNull /** 图片路径 */
    open var imagePath: String,
    open var success: ((RecognizeTextResult) -> Unit)? = null,
    open var fail: ((VisionFail) -> Unit)? = null,
    open var complete: ((Any) -> Unit)? = null
) : UTSObject() {}
