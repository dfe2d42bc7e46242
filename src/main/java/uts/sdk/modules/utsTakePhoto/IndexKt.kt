/*
 * Opens the system camera or a burst-capture activity once camera permission is granted, and
 * reports the outcome through optional success, fail and complete callbacks. Before each launch,
 * the options and the expected output path are kept in top-level vars. One app-wide
 * activity-result listener, registered once, reads and clears them when the matching request code
 * returns. A single shot prefers the full-size file written through EXTRA_OUTPUT and falls back to
 * the thumbnail returned in the intent. A burst result is the list of non-empty paths from the
 * returned intent.
 */
package uts.sdk.modules.utsTakePhoto

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import io.dcloud.uts.Date
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString
import java.io.File
import java.io.FileOutputStream

/**
 * 错误主题。
 */
val UniErrorSubject = "uts-take-photo"

/**
 * 错误码与错误信息。
 */
val TakePhotoUniErrors: Map<Number, String> = Map(_uA(
    _uA(9010001, "拍照失败"),
    _uA(9010002, "相机不可用或权限被拒绝"),
    _uA(9010003, "用户取消拍照")
))

/**
 * 结果监听是否已注册（只注册一次）。
 */
var resultListenerRegistered: Boolean = false

/**
 * 待处理的原生系统拍照选项。
 */
var pendingTakeOptions: TakePhotoOptions? = null

/**
 * 待处理的原生相机文件路径。
 */
var pendingPhotoPath: String? = null

/**
 * 待处理的连拍选项。
 */
var pendingBurstOptions: BurstCameraOptions? = null

/**
 * 原生系统拍照请求码。
 */
val REQUEST_TAKE_PHOTO: Int = 0x4A39

/**
 * 原生连拍相机请求码。
 */
val REQUEST_BURST_CAMERA: Int = 0x4A3A

/**
 * 原生系统拍照入口。
 */
val takePhoto: (options: TakePhotoOptions) -> Unit = fun(options: TakePhotoOptions) {
    // The activity is checked before asking for permission, so with no activity the caller gets
    // 9010001 rather than the permission code.
    val currentActivity = UTSAndroid.getUniActivity()
    if (currentActivity == null) {
        notifyTakeFail(options, 9010001)
        return
    }

    // The first callback reports whether every requested permission was granted; the denial
    // callback always fails with 9010002, whatever doNotAskAgain is.
    UTSAndroid.requestSystemPermission(currentActivity, _uA(Manifest.permission.CAMERA), fun(allRight: Boolean, grantedList: UTSArray<String>) {
        if (!allRight) {
            notifyTakeFail(options, 9010002)
            return
        }
        // openSystemCamera looks up the activity again, so it can still fail with 9010001 at that
        // point.
        openSystemCamera(options)
    }, fun(doNotAskAgain: Boolean, grantedList: UTSArray<String>) {
        notifyTakeFail(options, 9010002)
    })
}

/**
 * 原生连拍入口。
 */
val openBurstCamera: (options: BurstCameraOptions) -> Unit = fun(options: BurstCameraOptions) {
    val currentActivity = UTSAndroid.getUniActivity()
    if (currentActivity == null) {
        notifyBurstFail(options, 9010001)
        return
    }

    UTSAndroid.requestSystemPermission(currentActivity, _uA(Manifest.permission.CAMERA), fun(allRight: Boolean, grantedList: UTSArray<String>) {
        if (!allRight) {
            notifyBurstFail(options, 9010002)
            return
        }

        try {
            // Missing values default to 300 ms and 30 shots; toInt truncates, so 250.7 becomes
            // 250.
            val intervalMs = options.intervalMs?.toInt() ?: 300
            val maxCount = options.maxCount?.toInt() ?: 30
            // Stored before launching so the listener can find the callbacks; a second call before
            // the result arrives overwrites it, and only the later options are notified.
            pendingBurstOptions = options
            // Registered before the activity starts so its result reaches the listener.
            ensureResultListener()
            currentActivity.startActivityForResult(BurstCameraActivity.createIntent(currentActivity, intervalMs, maxCount), REQUEST_BURST_CAMERA)
        } catch (e: Throwable) {
            console.error("openBurstCamera error", e)
            // Cleared so that a later result with this request code is not delivered to options
            // that already got a failure.
            pendingBurstOptions = null
            notifyBurstFail(options, 9010001)
        }
    }, fun(doNotAskAgain: Boolean, grantedList: UTSArray<String>) {
        notifyBurstFail(options, 9010002)
    })
}

/**
 * 启动系统相机，优先使用 MediaStore 目标优化画质。
 */
fun openSystemCamera(options: TakePhotoOptions) {
    val currentActivity = UTSAndroid.getUniActivity()
    if (currentActivity == null) {
        notifyTakeFail(options, 9010001)
        return
    }

    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    // When no installed app handles ACTION_IMAGE_CAPTURE, this is reported as camera unavailable
    // (9010002).
    if (intent.resolveActivity(currentActivity.getPackageManager()) == null) {
        notifyTakeFail(options, 9010002)
        return
    }

    try {
        val photoDir = File(UTSAndroid.getAppCachePath() + "uts-take-photo/")
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        // The name carries the current millisecond timestamp, for example photo_<ms>.jpg.
        val photoFile = File(photoDir, "photo_" + Date.now().toString(10) + ".jpg")
        // Both pending values are set before the Uri lookup and the launch; if either throws, the
        // catch block clears them again.
        pendingPhotoPath = photoFile.absolutePath
        pendingTakeOptions = options
        val photoUri = UTSAndroid.getFileProviderUri(photoFile)
        // 输出到自己的文件：部分机型上此时取回来的是原图；即使没有也无所谓，下方兜底会优先尝试自保存的文件。
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        // These flags let the camera app write the capture into the file-provider Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        ensureResultListener()

        // The result arrives later in the listener from ensureResultListener and is matched by
        // REQUEST_TAKE_PHOTO.
        currentActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO)
    } catch (e: Throwable) {
        console.error("openSystemCamera error", e)
        pendingTakeOptions = null
        pendingPhotoPath = null
        notifyTakeFail(options, 9010001)
    }
}

/**
 * 在 RESULT_OK 时，尝试把 Intent 中返回的缩略图落到文件，兜底用。
 */
fun saveThumbnailToFile(data: Intent?): String? {
    // Returns null at each missing step (no intent, no extras, no "data" bitmap) or on a write
    // error; the caller then reports 9010001.
    if (data == null) return null
    val extras = data.getExtras()
    if (extras == null) return null
    val bitmap: Bitmap? = extras.get("data") as Bitmap?
    if (bitmap == null) return null
    try {
        val cacheDir = File(UTSAndroid.getAppCachePath() + "uts-take-photo/")
        if (!cacheDir.exists()) cacheDir.mkdirs()
        val file = File(cacheDir, "thumb_" + Date.now().toString(10) + ".jpg")
        // use closes the stream even if compress throws; the bitmap is written as JPEG at quality
        // 90.
        FileOutputStream(file).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            fos.flush()
        }
        // The thumb_ prefix keeps fallback thumbnails apart from full-size photo_ files in the
        // same directory.
        return file.absolutePath
    } catch (e: Throwable) {
        console.error("saveThumbnailToFile error", e)
        return null
    }
}

/**
 * 原生拍照结果通过全局 Activity 结果回调兜底处理。
 */
fun ensureResultListener() {
    // Because of this flag, one listener serves both request codes for as long as these top-level
    // vars live.
    if (resultListenerRegistered) {
        return
    }

    resultListenerRegistered = true
    UTSAndroid.onAppActivityResult(fun(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // Both pending values are read and cleared before any early return, so each launch is
            // answered at most once.
            val options = pendingTakeOptions
            val photoPath = pendingPhotoPath
            pendingTakeOptions = null
            pendingPhotoPath = null

            // Null means no request from this module is pending, so a stale or repeated result is
            // ignored without any callback.
            if (options == null) {
                return
            }

            // Any result code other than RESULT_OK is treated as a user cancel.
            if (resultCode != Activity.RESULT_OK) {
                notifyTakeFail(options, 9010003)
                return
            }

            // 1) 优先用我们自己传入 EXTRA_OUTPUT 拿到的文件（理论上是原图）
            if (photoPath != null) {
                // The length check rejects a missing or empty file, which happens when the camera
                // app did not write to EXTRA_OUTPUT.
                val file = File(photoPath)
                if (file.exists() && file.length() > 0) {
                    notifyTakeSuccess(options, photoPath)
                    return
                }
            }
            // 2) 兜底：把 data.extras 里返回的缩略图写入文件再回传。
            val thumbPath = saveThumbnailToFile(data)
            if (thumbPath != null) {
                notifyTakeSuccess(options, thumbPath)
                return
            }
            // With neither the full file nor a thumbnail, the generic failure 9010001 is reported.
            notifyTakeFail(options, 9010001)
            return
        }

        if (requestCode == REQUEST_BURST_CAMERA) {
            val options = pendingBurstOptions
            pendingBurstOptions = null
            if (options == null) {
                return
            }
            // Unlike a single shot, a burst with a missing result intent counts as a cancel
            // (9010003).
            if (resultCode != Activity.RESULT_OK || data == null) {
                notifyBurstFail(options, 9010003)
                return
            }
            val rawPaths = data.getStringArrayListExtra(BurstCameraActivity.EXTRA_PATHS)
            if (rawPaths == null) {
                notifyBurstFail(options, 9010003)
                return
            }
            // A null or empty list also counts as a cancel, not as an error.
            val total = rawPaths.size
            if (total == 0) {
                notifyBurstFail(options, 9010003)
                return
            }
            val photoPaths: UTSArray<String> = UTSArray()
            // Null and empty entries are dropped; for example ["a.jpg", "", null] becomes
            // ["a.jpg"].
            for (index in 0 until total) {
                val item: String? = rawPaths[index]
                if (item != null) {
                    if (item.length > 0) {
                        photoPaths.push(item)
                    }
                }
            }
            // Only when every entry was dropped is this reported as failure 9010001.
            if (numberEquals(photoPaths.length, 0)) {
                notifyBurstFail(options, 9010001)
                return
            }
            notifyBurstSuccess(options, photoPaths)
        }
    })
}

/**
 * Each notify helper calls success or fail first, then complete with the same object; any callback
 * may be absent.
 */
fun notifyTakeSuccess(options: TakePhotoOptions, path: String) {
    val result = TakePhotoResult(path)
    options.success?.invoke(result)
    options.complete?.invoke(result)
}

/**
 * TakePhotoFailImpl fills errMsg from TakePhotoUniErrors for this code.
 */
fun notifyTakeFail(options: TakePhotoOptions, code: Number) {
    val failObj: TakePhotoFail = TakePhotoFailImpl(code)
    options.fail?.invoke(failObj)
    options.complete?.invoke(failObj)
}

fun notifyBurstSuccess(options: BurstCameraOptions, paths: UTSArray<String>) {
    val result = BurstCameraResult(paths)
    options.success?.invoke(result)
    options.complete?.invoke(result)
}

/**
 * Burst failures reuse the TakePhotoFail type and the same code table.
 */
fun notifyBurstFail(options: BurstCameraOptions, code: Number) {
    val failObj: TakePhotoFail = TakePhotoFailImpl(code)
    options.fail?.invoke(failObj)
    options.complete?.invoke(failObj)
}

/**
 * JS 侧适配入口。
 */
fun takePhotoByJs(options: TakePhotoOptionsJSONObject) {
    // Each lambda passes the typed object to the matching JS callback unchanged; a null JS
    // callback is skipped.
    takePhoto(TakePhotoOptions(
        success = { res: TakePhotoResult ->
            options.success?.invoke(res)
        },
        fail = { err: TakePhotoFail ->
            options.fail?.invoke(err)
        },
        complete = { res: Any? ->
            options.complete?.invoke(res)
        }
    ))
}

/**
 * JS 侧连拍适配入口。
 */
fun openBurstCameraByJs(options: BurstCameraOptionsJSONObject) {
    // intervalMs and maxCount are copied as they are; openBurstCamera applies the defaults.
    openBurstCamera(BurstCameraOptions(
        intervalMs = options.intervalMs,
        maxCount = options.maxCount,
        success = { res: BurstCameraResult ->
            options.success?.invoke(res)
        },
        fail = { err: TakePhotoFail ->
            options.fail?.invoke(err)
        },
        complete = { res: Any? ->
            options.complete?.invoke(res)
        }
    ))
}
