/*
 * Exposes three recognition entry points and turns the native JSON strings into typed results.
 * recognizeText and recognizeBarcode check the path, then on the io dispatcher they resolve it,
 * call VisionNative and parse the returned JSON. They post success and then complete to the main
 * dispatcher. openLiveScanner registers a one-shot listener on LiveScanBridge before starting the
 * scan page, and that listener parses the scan JSON. Every failure path goes through invokeFail.
 */
package uts.sdk.modules.demoVision

import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts.numberEquals

val UniErrorSubject: String = "demo-vision"

/**
 * Maps error codes to message text; the invokeFail calls here pass 9010001 for an empty path,
 * 9010002 for a thrown error and 9010004 for a cancelled scan.
 */
val VisionUniErrors = Map<Number, String>(
    _uA(
        _uA(9010001, "图片路径无效"),
        _uA(9010002, "识别失败"),
        _uA(9010003, "当前平台不支持，请使用 App 真机运行"),
        _uA(9010004, "用户取消"),
    )
)

/**
 * 识别图片中的文字（OCR）。
 *
 * 识别在 io 线程执行，结果在主线程回调。
 * `imagePath` 支持绝对路径 / `file://` / `content://`。
 */
public val recognizeText = fun (options: RecognizeTextOptions) {
    val imagePath = options.imagePath
    val success = options.success
    val fail = options.fail
    val complete = options.complete
    // An empty path fails at once with 9010001 and an empty message, without using the io
    // dispatcher; the callbacks still arrive later, on main.
    if (imagePath.isEmpty()) {
        invokeFail(fail, complete, 9010001, "")
        return
    }

    UTSAndroid.getDispatcher("io").async {
        // A throw from path resolution, the native call or parsing lands in the catch and becomes
        // 9010002, with the exception text as the message.
        try {
            val absPath = resolveAndroidPath(imagePath)
            val raw = VisionNative.recognizeText(absPath)
            val result = parseTextResult(raw)

            // Callbacks are posted back to main so callers never see them on the io thread;
            // complete receives the same result object as success.
            UTSAndroid.getDispatcher("main").async {
                success?.invoke(result)
                complete?.invoke(result)
            }
        } catch (e: Throwable) {
            invokeFail(fail, complete, 9010002, e.toString())
        }
    }
}

/**
 * 识别图片中的条码/二维码。
 *
 * 识别在 io 线程执行，结果在主线程回调。
 * `imagePath` 支持绝对路径 / `file://` / `content://`。
 */
public val recognizeBarcode = fun (options: RecognizeBarcodeOptions) {
    val imagePath = options.imagePath
    val success = options.success
    val fail = options.fail
    val complete = options.complete
    if (imagePath.isEmpty()) {
        invokeFail(fail, complete, 9010001, "")
        return
    }

    UTSAndroid.getDispatcher("io").async {
        try {
            val absPath = resolveAndroidPath(imagePath)
            // Only this call and the parser differ from recognizeText; the empty-path check, the
            // threading and the error codes are the same.
            val raw = VisionNative.recognizeBarcode(absPath)
            val result = parseBarcodeResult(raw)

            UTSAndroid.getDispatcher("main").async {
                success?.invoke(result)
                complete?.invoke(result)
            }
        } catch (e: Throwable) {
            invokeFail(fail, complete, 9010002, e.toString())
        }
    }
}

/**
 * 打开实时扫描页，mode 为空时按 qr 处理。
 *
 * 扫描结果经 LiveScanBridge 以 JSON 形式回传。
 * 取消时以 9010004 回调 fail。
 */
public val openLiveScanner = fun (options: OpenLiveScannerOptions) {
    val success = options.success
    val fail = options.fail
    val complete = options.complete
    // Example: mode "" becomes "qr"; any other string is passed to the scan page unchanged.
    val mode = if (options.mode.isEmpty()) "qr" else options.mode
    try {
        // The listener must be set before start, because start can call notify synchronously when
        // there is no activity, and notify only reaches a listener that is already in place.
        LiveScanBridge.setListener { canceled, json ->
            if (canceled) {
                // A cancel, including a failed launch reported by LiveScanBridge.start, surfaces
                // as 9010004 rather than 9010002.
                invokeFail(fail, complete, 9010004, "")
                return@setListener
            }
            val result = parseLiveResult(json)
            // The listener runs on whatever thread calls notify, so results are posted to main
            // explicitly.
            UTSAndroid.getDispatcher("main").async {
                success?.invoke(result)
                complete?.invoke(result)
            }
        }
        LiveScanBridge.start(mode)
    } catch (e: Throwable) {
        invokeFail(fail, complete, 9010002, e.toString())
    }
}

fun resolveAndroidPath(imagePath: String): String {
    val trimmed = if (imagePath.startsWith("file://")) imagePath.substring(7) else imagePath
    if (trimmed.startsWith("content://")) return imagePath
    return UTSAndroid.convert2AbsFullPath(trimmed)
}

/**
 * Starts from an empty text and an empty block list and overwrites only the fields present as
 * strings, so a null parse keeps the defaults; a top-level value that is not an object makes the
 * cast throw, which the caller reports as 9010002.
 */
fun parseTextResult(raw: String): RecognizeTextResult {
    val result = RecognizeTextResult("", UTSArray<TextBlock>())
    val parsed = JSON.parse(raw) as UTSJSONObject?
    if (parsed != null) {
        val text = parsed.get("text") as String?
        if (text != null) result.text = text
        val blocks = parsed.get("blocks") as UTSArray<UTSJSONObject>?
        if (blocks != null) {
            // Every block is kept, even one without a text field, which stays as an empty
            // TextBlock.
            for (i in 0 until blocks.length.toInt()) {
                val b = blocks[i]
                val item = TextBlock("")
                val bt = b.get("text") as String?
                if (bt != null) item.text = bt
                result.blocks.push(item)
            }
        }
    }
    return result
}

fun parseBarcodeResult(raw: String): RecognizeBarcodeResult {
    val result = RecognizeBarcodeResult("", "", UTSArray<BarcodeItem>())
    val parsed = JSON.parse(raw) as UTSJSONObject?
    if (parsed != null) {
        val value = parsed.get("value") as String?
        if (value != null) result.value = value
        val format = parsed.get("format") as String?
        if (format != null) result.format = format
        val codes = parsed.get("codes") as UTSArray<UTSJSONObject>?
        if (codes != null) {
            // Every code entry is kept, even one with a missing value or format, unlike
            // parseLiveResult, which drops entries with an empty value.
            for (i in 0 until codes.length.toInt()) {
                val c = codes[i]
                val item = BarcodeItem("", "")
                val v = c.get("value") as String?
                if (v != null) item.value = v
                val f = c.get("format") as String?
                if (f != null) item.format = f
                result.codes.push(item)
            }
        }
    }
    return result
}

/**
 * Both callbacks receive the same VisionFailImpl, fail first and then complete, always through the
 * main dispatcher, even when the caller is already on main.
 */
fun invokeFail(onFail: ((err: VisionFail) -> Unit)?, onComplete: ((res: Any) -> Unit)?, code: Number, message: String) {
    val impl = VisionFailImpl(code, message)
    UTSAndroid.getDispatcher("main").async {
        onFail?.invoke(impl)
        onComplete?.invoke(impl)
    }
}

/**
 * Defaults to mode "qr" with empty strings and lists; an empty raw string returns these defaults
 * without parsing.
 */
fun parseLiveResult(raw: String): LiveScanResult {
    val result = LiveScanResult("qr", "", "", "", UTSArray<TextBlock>(), UTSArray<BarcodeItem>())
    if (raw.length == 0) return result
    val parsed = JSON.parse(raw) as UTSJSONObject?
    if (parsed != null) {
        val mode = parsed.get("mode") as String?
        if (mode != null) result.mode = mode
        val value = parsed.get("value") as String?
        if (value != null) result.value = value
        val format = parsed.get("format") as String?
        if (format != null) result.format = format
        val text = parsed.get("text") as String?
        if (text != null) result.text = text
        val blocks = parsed.get("blocks") as UTSArray<UTSJSONObject>?
        if (blocks != null) {
            for (i in 0 until blocks.length.toInt()) {
                val b = blocks[i]
                val item = TextBlock("")
                val bt = b.get("text") as String?
                if (bt != null) item.text = bt
                // Blocks with empty or missing text are dropped.
                if (item.text.length > 0) result.blocks.push(item)
            }
        }
        val codes = parsed.get("codes") as UTSArray<UTSJSONObject>?
        if (codes != null) {
            for (i in 0 until codes.length.toInt()) {
                val c = codes[i]
                val item = BarcodeItem("", "")
                val v = c.get("value") as String?
                if (v != null) item.value = v
                val f = c.get("format") as String?
                if (f != null) item.format = f
                // Codes with an empty or missing value are dropped.
                if (item.value.length > 0) result.codes.push(item)
            }
        }
        // 没有 codes 列表时，用单个 value/format 补一项
        if (numberEquals(result.codes.length, 0) && result.value.length > 0) {
            // This also applies when a codes list existed but every entry was dropped; example:
            // {"value":"abc","format":"F"} yields codes [abc/F].
            val item = BarcodeItem(result.value, result.format)
            result.codes.push(item)
        }
    }
    return result
}

/**
 * Wraps each optional UTSCallback in a typed lambda; a missing callback turns its lambda into a
 * no-op.
 */
fun recognizeTextByJs(options: RecognizeTextOptionsJSONObject) {
    recognizeText(
        RecognizeTextOptions(
            options.imagePath,
            { res -> options.success?.invoke(res) },
            { err -> options.fail?.invoke(err) },
            { res -> options.complete?.invoke(res) }
        )
    )
}

fun recognizeBarcodeByJs(options: RecognizeBarcodeOptionsJSONObject) {
    recognizeBarcode(
        RecognizeBarcodeOptions(
            options.imagePath,
            { res -> options.success?.invoke(res) },
            { err -> options.fail?.invoke(err) },
            { res -> options.complete?.invoke(res) }
        )
    )
}

/**
 * Same adaptation for the live scanner; openLiveScanner still turns an empty mode into qr.
 */
fun openLiveScannerByJs(options: OpenLiveScannerOptionsJSONObject) {
    openLiveScanner(
        OpenLiveScannerOptions(
            options.mode,
            { res -> options.success?.invoke(res) },
            { err -> options.fail?.invoke(err) },
            { res -> options.complete?.invoke(res) }
        )
    )
}
