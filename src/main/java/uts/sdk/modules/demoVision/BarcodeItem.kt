/*
 * Holds one recognized code's raw value and its format, both non-null strings.
 */
package uts.sdk.modules.demoVision

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class BarcodeItem(
    /** 识别到的条码原文 */
    @JsonNotNull public var value: String,
    /** 条码格式描述 */
    @JsonNotNull public var format: String,
) : UTSObject()
