/*
 * Carries one live scan outcome; parseLiveResult fills it, keeping blocks with non-empty text and
 * codes with a non-empty value, and defaults mode to qr.
 */
package uts.sdk.modules.demoVision

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class LiveScanResult(
    /** 本次结果对应的识别模式 */
    @JsonNotNull public var mode: String,
    /** 识别内容 */
    @JsonNotNull public var value: String,
    /** 识别格式 */
    @JsonNotNull public var format: String,
    /** 识别到的文字 */
    @JsonNotNull public var text: String,
    /** 识别到的文字块 */
    @JsonNotNull public var blocks: UTSArray<TextBlock>,
    /** 识别到的码 */
    @JsonNotNull public var codes: UTSArray<BarcodeItem>,
) : UTSObject()
