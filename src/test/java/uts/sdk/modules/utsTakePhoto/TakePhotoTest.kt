/*
 * Tests the take-photo plugin's single-shot and burst camera calls through their JS-facing
 * functions under Robolectric, answering the camera intents through the host activity's shadow. A
 * single shot goes to an external camera app that CameraApp installs and answers. A burst goes to
 * BurstCameraActivity, whose result is either handed back directly or produced by pressing its
 * buttons. Failures are compared by errCode.
 */
package uts.sdk.modules.utsTakePhoto

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uni.app.UNIB722DA4.CameraApp
import uni.app.UNIB722DA4.HostActivity
import uni.app.UNIB722DA4.HostCamera
import uni.app.UNIB722DA4.UniHost
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TakePhotoTest {
    private lateinit var host: HostActivity
    private val success = UniHost.Callback("success", false)
    private val fail = UniHost.Callback("fail", false)

    @Before
    fun start() {
        host = UniHost.start()
    }

    /**
     * Passes only success and fail, so every outcome lands in one of the two recorders.
     */
    private fun takePhoto() = takePhotoByJs(TakePhotoOptionsJSONObject().apply { success = this@TakePhotoTest.success; fail = this@TakePhotoTest.fail })

    /** Opens the burst camera and returns the intent the plugin started. */
    private fun openBurst(): Intent {
        openBurstCameraByJs(BurstCameraOptionsJSONObject().apply { success = this@TakePhotoTest.success; fail = this@TakePhotoTest.fail })
        // nextStartedActivityForResult takes the intent off the queue, so each openBurst call
        // consumes the one activity it started.
        return shadowOf(host).nextStartedActivityForResult.intent
    }

    /**
     * Opens a new burst each time it is called, then answers it with RESULT_OK and the given
     * paths.
     */
    private fun pageResult(paths: ArrayList<String?>) =
        shadowOf(host).receiveResult(openBurst(), Activity.RESULT_OK, Intent().putStringArrayListExtra(BurstCameraActivity.EXTRA_PATHS, paths))

    /**
     * Lists every failure in arrival order, so the tests check both how many failures there were
     * and in what order.
     */
    private fun errCodes() = fail.results.map { (it as TakePhotoFail).errCode.toInt() }

    @Test
    fun takePhotoGivesThePathOfTheFileTheCameraAppWrote() {
        HostCamera.install(host)
        CameraApp.install()
        takePhoto()
        // 256 bytes counting up from 0 (wrapping to negative from 128) make a recognisable
        // payload; it is not a real JPEG.
        val jpeg = ByteArray(256) { it.toByte() }
        CameraApp.answer(host, jpeg)
        // The file at tempFilePath must hold exactly those bytes, so the plugin hands back what
        // the camera app wrote, byte for byte.
        assertArrayEquals(jpeg, File((success.results.single() as TakePhotoResult).tempFilePath).readBytes())
    }

    @Test
    fun openBurstCameraGivesThePathsOfThePageResult() {
        HostCamera.install(host)
        val intent = openBurst()
        assertEquals(BurstCameraActivity::class.java.name, intent.component!!.className)
        // getIntExtra falls back to 0, so a missing extra fails. The plugin is expected to send a
        // 300 ms interval and at most 30 shots when the options give neither.
        assertEquals(300 to 30, intent.getIntExtra(BurstCameraActivity.EXTRA_INTERVAL_MS, 0) to intent.getIntExtra(BurstCameraActivity.EXTRA_MAX_COUNT, 0))
        shadowOf(host).receiveResult(intent, Activity.RESULT_OK, Intent().putStringArrayListExtra(BurstCameraActivity.EXTRA_PATHS, arrayListOf("/p/1.jpg", "/p/2.jpg")))
        // Both paths come back in the order the page returned them.
        assertEquals(listOf("/p/1.jpg", "/p/2.jpg"), (success.results.single() as BurstCameraResult).tempFilePaths)
    }

    @Test
    fun cancelGives9010003() {
        HostCamera.install(host)
        CameraApp.install()
        takePhoto()
        // A null answer from the camera app counts as a cancel and gives only 9010003.
        CameraApp.answer(host, null)
        assertEquals(listOf(9010003), errCodes())
    }

    @Test
    fun refusedPermissionGives9010002() {
        // HostCamera.install is not called here, so taking a photo goes through a permission
        // request, which the next line reads from the shadow.
        CameraApp.install()
        takePhoto()
        val request = shadowOf(host).lastRequestedPermission
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(9010002), errCodes())
    }

    @Test
    fun noCameraAppGives9010002() {
        HostCamera.install(host)
        takePhoto()
        // Without CameraApp.install nothing handles the camera intent, and the code is the same
        // 9010002 that a refused permission gives.
        assertEquals(listOf(9010002), errCodes())
    }

    @Test
    fun emptyOutputFileFallsBackToTheThumbnail() {
        HostCamera.install(host)
        CameraApp.install()
        takePhoto()
        // The output file is empty, while the result also carries a 16 by 12 bitmap under "data".
        CameraApp.answer(host, ByteArray(0), Intent().putExtra("data", Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888)))
        val thumb = BitmapFactory.decodeFile((success.results.single() as TakePhotoResult).tempFilePath)
        // The saved file decodes to the 16 by 12 bitmap, so the empty file was replaced by the
        // thumbnail.
        assertEquals(16 to 12, thumb.width to thumb.height)
    }

    @Test
    fun burstResultWithNoPathsIsACancelAndWithOnlyEmptyOnesAFailure() {
        HostCamera.install(host)
        pageResult(arrayListOf())
        pageResult(arrayListOf("", null))
        // An empty path list gives 9010003, and a list holding only "" and null gives 9010001, in
        // that order.
        assertEquals(listOf(9010003, 9010001), errCodes())
    }

    @Test
    fun burstPageWithACameraShowsItsControlsAndCancelFinishesItCanceled() {
        HostCamera.install(host)
        val page = Robolectric.buildActivity(BurstCameraActivity::class.java, openBurst()).setup().get()
        HostCamera.show(page)
        assertFalse(page.isFinishing)
        // Each label, including the shot counter at "0 张", must match exactly one view, and that
        // view must be shown.
        for (label in listOf("取消", "0 张", "确定", "按住快门连续拍照，松手停止")) {
            val found = ArrayList<View>()
            page.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
            assertTrue(label, found.single().isShown)
        }
        UniHost.press(page, "取消")
        assertTrue(page.isFinishing)
        // Pressing "取消" finishes the page with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
    }

    @Test
    @Config(shadows = [HostCamera.SlowCameraManager::class])
    fun burstPageGrantedOnFirstLaunchOpensTheCameraOnce() {
        HostCamera.install(host)
        // As in the vision test, 1 is the single camera open the test's name requires, here for a
        // page opened from the plugin's own burst intent.
        assertEquals(1, HostCamera.grantOnFirstLaunch(Robolectric.buildActivity(BurstCameraActivity::class.java, openBurst())))
    }
}
