package uts.sdk.modules.demoVision

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * 文字识别结果
 * @param text 识别到的全部文字
 * @param blocks 文字块列表
 */
open class RecognizeTextResult (
    @JsonNotNull
    /** 识别到的全部文字 */
    open var text: String,
    @JsonNotNull
    /** 文字块列表 */
    open var blocks: UTSArray<TextBlock>
) : UTSObject() {}
