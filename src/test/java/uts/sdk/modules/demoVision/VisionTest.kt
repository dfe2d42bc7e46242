/*
 * Drives the vision plugin's JS-facing functions under Robolectric. A generated PNG holding a text
 * line and a QR code feeds text and barcode recognition. The live scanner is opened from the host
 * activity and its capture page is pressed through. Each error path checks the errCode its failure
 * reports. Results arrive through the success, fail and complete recorders, and each test waits
 * for complete before asserting, so complete marks the end of a call. The identifier helpers and
 * parseLiveResult are called directly, with no host involved.
 */
package uts.sdk.modules.demoVision

import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.dcloud.uts.UTSCallback
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uni.app.UNIB722DA4.HostActivity
import uni.app.UNIB722DA4.HostCamera
import uni.app.UNIB722DA4.UniHost
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class VisionTest {
    /**
     * Assigned afresh by start before every test; the live scanner test reads the activities
     * started from it.
     */
    private lateinit var host: HostActivity
    /**
     * JUnit builds a new class instance for each test, so these recorders never carry results from
     * one test into another.
     */
    private val success = UniHost.Callback("success", false)
    private val fail = UniHost.Callback("fail", false)
    private val complete = UniHost.Callback("complete", false)

    @Before
    fun start() {
        host = UniHost.start()
    }

    /** A label line above a QR code; left as target/vision-sample.png for the host example. */
    private fun sample(): String {
        // The encoded value is exactly what readsTheQrCodeInAnImage expects back as value and as
        // the single entry in codes.
        val qr = QRCodeWriter().encode("SN:R58N12ABCDE", BarcodeFormat.QR_CODE, 200, 200)
        val image = BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, 480, 320)
        g.color = Color.BLACK
        g.font = Font(Font.SANS_SERIF, Font.PLAIN, 32)
        // The text baseline sits at y 60, above the QR code, which starts at y 100, so the two
        // never overlap.
        g.drawString("IMEI: 861234567890123", 20, 60)
        // Each set module of the 200 by 200 matrix becomes one black pixel (RGB 0) at offset (20,
        // 100). The code ends at x 220 and y 300, inside the 480 by 320 canvas.
        for (y in 0 until 200) for (x in 0 until 200) if (qr[x, y]) image.setRGB(x + 20, y + 100, 0)
        // The same path is written on every call, so each test overwrites the previous image. The
        // path is made absolute so the plugin receives a full file path.
        val file = File("target/vision-sample.png").absoluteFile
        ImageIO.write(image, "png", file)
        return file.path
    }

    /**
     * single() throws unless fail received exactly one result, so every error test also proves
     * that fail fired once. The cast requires that result to be a VisionFail.
     */
    private fun errCode() = ((fail.results.single() as VisionFail).errCode).toInt()

    @Test
    fun readsTheLabelLineInAnImage() {
        // No fail recorder is passed here, so a failed recognition shows up as single() throwing
        // on an empty success list.
        recognizeTextByJs(RecognizeTextOptionsJSONObject().apply { imagePath = sample(); success = this@VisionTest.success; complete = this@VisionTest.complete })
        UniHost.idleUntil { complete.results.isNotEmpty() }
        val result = success.results.single() as RecognizeTextResult
        // result.text is the assertion message, so a failure prints what was actually recognised.
        assertTrue(result.text, result.text.contains("IMEI: 861234567890123"))
        // The line must also appear inside one block, not only in the joined text.
        assertTrue(result.blocks.any { it.text.contains("IMEI: 861234567890123") })
    }

    @Test
    fun readsTheQrCodeInAnImage() {
        recognizeBarcodeByJs(RecognizeBarcodeOptionsJSONObject().apply { imagePath = sample(); success = this@VisionTest.success; complete = this@VisionTest.complete })
        UniHost.idleUntil { complete.results.isNotEmpty() }
        val result = success.results.single() as RecognizeBarcodeResult
        // Comparing pairs puts both value and format into one failure message.
        assertEquals("SN:R58N12ABCDE" to "QR_CODE", result.value to result.format)
        assertEquals(listOf("SN:R58N12ABCDE"), result.codes.map { it.value })
    }

    @Test
    fun liveScannerStartedAndClosedGives9010004() {
        HostCamera.install(host)
        openLiveScannerByJs(OpenLiveScannerOptionsJSONObject().apply { mode = "ocr"; success = this@VisionTest.success; fail = this@VisionTest.fail; complete = this@VisionTest.complete })
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity on the next line
        // takes it off.
        UniHost.idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals("ocr", intent.getStringExtra("scan_mode"))
        // A non-null resolve proves that the intent the plugin built targets an activity declared
        // in the manifest.
        assertNotNull(host.packageManager.resolveActivity(intent, 0))
        // The page is built from the plugin's own intent, so it receives scan_mode "ocr".
        val page = Robolectric.buildActivity(ScanCaptureActivity::class.java, intent).setup()
        HostCamera.show(page.get())
        UniHost.press(page.get(), "扫码")
        // Pressing "扫码" must leave the page open; only "关闭" is expected to end the call.
        assertFalse(page.get().isFinishing)
        UniHost.press(page.get(), "关闭")
        UniHost.idleUntil { complete.results.isNotEmpty() }
        // The page is paused, stopped and destroyed, and the main looper is then idled, so work
        // posted during teardown runs before the asserts on errCode and on the empty success list.
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(9010004, errCode())
        assertTrue(success.results.isEmpty())
    }

    @Test
    @Config(shadows = [HostCamera.SlowCameraManager::class])
    fun liveScannerGrantedOnFirstLaunchOpensTheCameraOnce() {
        HostCamera.install(host)
        // The expected 1 is the single camera open that the test's name requires, with the slow
        // camera shadow installed for this test.
        assertEquals(1, HostCamera.grantOnFirstLaunch(Robolectric.buildActivity(ScanCaptureActivity::class.java)))
    }

    @Test
    fun emptyPathFails9010001OnTheMainThread() {
        var onMain = false
        // Wraps the fail recorder so the test can note whether fail was invoked on the main
        // looper; it then forwards the arguments unchanged.
        val mainFail = object : UTSCallback() {
            override fun invoke(vararg args: Any?): Any? {
                onMain = Looper.myLooper() == Looper.getMainLooper()
                return fail.invoke(*args)
            }
        }
        recognizeTextByJs(RecognizeTextOptionsJSONObject().apply { imagePath = ""; this.fail = mainFail; complete = this@VisionTest.complete })
        // Nothing is recorded yet right after the call, so the empty-path failure is delivered
        // later, not synchronously inside recognizeTextByJs.
        assertTrue(fail.results.isEmpty())
        UniHost.idleUntil { complete.results.isNotEmpty() }
        assertEquals(9010001, errCode())
        assertTrue(onMain)
    }

    @Test
    fun unreadableFileFails9010002() {
        // The file exists and has a .png name but cannot be decoded, which gives 9010002 rather
        // than the 9010001 of an empty path.
        val file = File.createTempFile("vision", ".png").apply { writeText("not an image") }
        recognizeBarcodeByJs(RecognizeBarcodeOptionsJSONObject().apply { imagePath = file.path; fail = this@VisionTest.fail; complete = this@VisionTest.complete })
        UniHost.idleUntil { complete.results.isNotEmpty() }
        assertEquals(9010002, errCode())
    }

    @Test
    fun identifierExtractionAndNormalising() {
        // The space between IMEI and 2 and the full-width colon still give the type IMEI2.
        assertEquals("IMEI2", OcrIdentifierUtil.extractFromLine("IMEI 2：861234567890124").type)
        // Lower case, a hyphen, spaced digit groups and a trailing semicolon reduce to the 15
        // digits 861234567890123 with type IMEI1.
        val imei1 = OcrIdentifierUtil.extractFromLine("imei1-86 1234 5678 90123;")
        assertEquals("IMEI1" to "861234567890123", imei1.type to imei1.value)
        assertEquals("SN", OcrIdentifierUtil.extractFromLine("SN R58N12ABCDE").type)
        // A MEID label is reported with the type IMEI, and its value is kept as written.
        val meid = OcrIdentifierUtil.extractFromLine("MEID: A1000049")
        assertEquals("IMEI" to "A1000049", meid.type to meid.value)
        // A line with no known label gives null, not an empty identifier.
        assertNull(OcrIdentifierUtil.extractFromLine("Made in China"))
        // Both the label with its colon and the space inside the value are removed.
        assertEquals("AB12", OcrIdentifierUtil.stripLabelPrefix("序列号：AB 12"))
        // Outer spaces, inner spaces and the trailing ";." are dropped, while the hyphen is kept.
        assertEquals("AB12-34", OcrIdentifierUtil.cleanValue(" AB 12-34;. "))
        val blocks = OcrIdentifierUtil.normalizeBlocks(
            JSONArray("""[{"text":"IMEI:861234567890123"},{"text":"861234567890123"},{"text":"x"},{"text":"SN:R58N"}]""")
        )
        // Four blocks become two. The label is stripped from the first, the repeated
        // 861234567890123 is dropped, "x" matches no identifier, and "SN:R58N" becomes R58N with
        // the type SN.
        assertEquals("""[{"text":"861234567890123","type":"IMEI"},{"text":"R58N","type":"SN"}]""", blocks.toString())
        // With empty text, the result is the block texts joined by a newline.
        assertEquals("861234567890123\nR58N", OcrIdentifierUtil.normalizeText("", blocks))
    }

    @Test
    fun liveResultFillsCodesFromValueWhenTheListIsEmpty() {
        // The only listed code has an empty value. The expected codes hold just the top-level ABC
        // / QR_CODE pair, so the empty entry does not survive and the top-level value fills the
        // list.
        val result = parseLiveResult("""{"mode":"qr","value":"ABC","format":"QR_CODE","codes":[{"value":"","format":"EAN_13"}]}""")
        assertEquals(listOf("ABC" to "QR_CODE"), result.codes.map { it.value to it.format })
    }
}
