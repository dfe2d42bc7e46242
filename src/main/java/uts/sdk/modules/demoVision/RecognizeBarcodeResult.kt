package uts.sdk.modules.demoVision

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * 二维码/条形码识别结果
 * @param value 组合后的二维码全部内容
 * @param format 识别到的码类型
 * @param codes 识别到的所有码
 */
open class RecognizeBarcodeResult (
    @JsonNotNull
    /** 组合后的二维码全部内容 */
    open var value: String,
    @JsonNotNull
    /** 识别到的码类型 */
    open var format: String,
    @JsonNotNull
    /** 识别到的所有码 */
    open var codes: UTSArray<BarcodeItem>
) : UTSObject() {}
