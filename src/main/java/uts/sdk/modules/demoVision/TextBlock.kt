package uts.sdk.modules.demoVision

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 文字块
 * @param text 文字块内容
 */
open class TextBlock (
    @JsonNotNull
    /** 文字块内容 */
    open var text: String
) : UTSObject() {}
