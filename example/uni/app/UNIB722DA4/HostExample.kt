package uni.app.UNIB722DA4

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uni.app.UNIB722DA4.wxapi.WXEntryActivity
import uts.sdk.modules.demoVision.OpenLiveScannerOptionsJSONObject
import uts.sdk.modules.demoVision.RecognizeBarcodeOptionsJSONObject
import uts.sdk.modules.demoVision.RecognizeTextOptionsJSONObject
import uts.sdk.modules.demoVision.ScanCaptureActivity
import uts.sdk.modules.demoVision.openLiveScannerByJs
import uts.sdk.modules.demoVision.recognizeBarcodeByJs
import uts.sdk.modules.demoVision.recognizeTextByJs
import uts.sdk.modules.utsTakePhoto.BurstCameraActivity
import uts.sdk.modules.utsTakePhoto.BurstCameraOptionsJSONObject
import uts.sdk.modules.utsTakePhoto.TakePhotoOptionsJSONObject
import uts.sdk.modules.utsTakePhoto.openBurstCameraByJs
import uts.sdk.modules.utsTakePhoto.takePhotoByJs
import java.io.File

/**
 * The start: plays the uni-app runtime that loads the plugins, calls their *ByJs entries with
 * options built as the runtime builds them, and prints each callback's result as JSON. Run one
 * method with `mvn -q test -Dtest=HostExample#<method> -D<input>=...` (see README).
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    /** The WeChat app opens the callback activity with an intent; prints whether it finished. */
    @Test
    fun wechat() {
        val intent = Intent(Intent.ACTION_VIEW).setClassName(BuildConfig.APPLICATION_ID, WXEntryActivity::class.java.name)
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        println("WXEntryActivity finished: " + activity.isFinishing)
    }

    /**
     * demoVision: reads the text and the codes in -Dimage, then opens the live scanner in -Dmode
     * ("qr" when empty); as the system would, it starts the page the plugin asked for, with a camera
     * that gives no frames, and closes it with back.
     */
    @Test
    fun vision() {
        val host = UniHost.start()
        val image = System.getProperty("image") ?: ""
        val textDone = UniHost.Callback("recognizeText complete")
        recognizeTextByJs(RecognizeTextOptionsJSONObject().apply {
            imagePath = image
            success = UniHost.Callback("recognizeText success")
            fail = UniHost.Callback("recognizeText fail")
            complete = textDone
        })
        UniHost.idleUntil { textDone.results.isNotEmpty() }
        val barcodeDone = UniHost.Callback("recognizeBarcode complete")
        recognizeBarcodeByJs(RecognizeBarcodeOptionsJSONObject().apply {
            imagePath = image
            success = UniHost.Callback("recognizeBarcode success")
            fail = UniHost.Callback("recognizeBarcode fail")
            complete = barcodeDone
        })
        UniHost.idleUntil { barcodeDone.results.isNotEmpty() }

        HostCamera.install(host)
        val scanDone = UniHost.Callback("openLiveScanner complete")
        openLiveScannerByJs(OpenLiveScannerOptionsJSONObject().apply {
            mode = System.getProperty("mode") ?: ""
            success = UniHost.Callback("openLiveScanner success")
            fail = UniHost.Callback("openLiveScanner fail")
            complete = scanDone
        })
        UniHost.idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(ScanCaptureActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        HostCamera.show(page)
        println("ScanCaptureActivity opened, mode " + page.intent.getStringExtra("scan_mode"))
        page.onBackPressed()
        UniHost.idleUntil { scanDone.results.isNotEmpty() }
        println("ScanCaptureActivity finished: " + page.isFinishing)
    }

    /**
     * utsTakePhoto: takes a photo, the device's camera app answering with the JPEG in -Dphoto (or
     * cancelling with -Dcancel), then opens the burst camera page the plugin asked for, with a back
     * camera, presses its cancel button and hands the page's result back to the plugin.
     */
    @Test
    fun camera() {
        val host = UniHost.start()
        HostCamera.install(host)
        CameraApp.install()
        val photoDone = UniHost.Callback("takePhoto complete")
        takePhotoByJs(TakePhotoOptionsJSONObject().apply {
            success = UniHost.Callback("takePhoto success")
            fail = UniHost.Callback("takePhoto fail")
            complete = photoDone
        })
        CameraApp.answer(host, if (System.getProperty("cancel") != null) null else File(System.getProperty("photo")).readBytes())
        UniHost.idleUntil { photoDone.results.isNotEmpty() }

        val burstDone = UniHost.Callback("openBurstCamera complete")
        openBurstCameraByJs(BurstCameraOptionsJSONObject().apply {
            success = UniHost.Callback("openBurstCamera success")
            fail = UniHost.Callback("openBurstCamera fail")
            complete = burstDone
        })
        val started = shadowOf(host).nextStartedActivityForResult
        val page = Robolectric.buildActivity(BurstCameraActivity::class.java, started.intent).setup().get()
        HostCamera.show(page)
        println("BurstCameraActivity opened")
        CameraApp.press(page, "取消")
        println("BurstCameraActivity finished: " + page.isFinishing)
        shadowOf(host).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        UniHost.idleUntil { burstDone.results.isNotEmpty() }
    }
}
