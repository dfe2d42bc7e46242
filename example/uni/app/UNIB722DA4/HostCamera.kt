/*
 * Prepares the camera side of the device for pages that open the camera themselves. install grants
 * the permission and registers camera "0". show then gives each TextureView its surface and runs
 * the camera threads, so the page's surface listener can open the device and its session.
 * grantOnFirstLaunch plays the permission dialog around show. SlowCameraManager replaces the
 * camera manager shadow for tests that need an open still in flight.
 */
package uni.app.UNIB722DA4

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Size
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.Executor

/**
 * The device's camera under Robolectric: the CAMERA permission granted, a back camera in the camera
 * shadows (they open it and its session but deliver no frames), and the surface a TextureView gets
 * once it is on screen, which Robolectric never gives.
 */
object HostCamera {
    fun install(context: Context) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        // Adds two 1280x720 entries, one in the builder's default format and one in YUV_420_888. A
        // page that asks for output sizes in either format finds 1280x720.
        shadowOf(characteristics).set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(1280, 720))
                .addOutputSize(ImageFormat.YUV_420_888, Size(1280, 720)).build()
        )
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    /**
     * Puts the activity on screen as far as the camera needs: each TextureView gets its surface and
     * tells its listener, then the activity's camera threads run until they are idle.
     */
    fun show(activity: Activity) {
        giveSurfaces(activity.window.decorView)
        // Idles every looper except the main one, three times over. Work posted to a looper that
        // was already idled in the same pass runs on the next pass; a chain longer than three hops
        // stays queued.
        repeat(3) {
            for (looper in ShadowLooper.getAllLoopers()) if (looper != Looper.getMainLooper()) shadowOf(looper).idle()
        }
    }

    /**
     * A first launch: the page asks for the camera, its surface comes up behind the dialog, the user
     * grants it, and the result arrives before the page resumes. Returns the camera devices opened.
     */
    fun grantOnFirstLaunch(page: ActivityController<out Activity>): Int {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.denyPermissions(Manifest.permission.CAMERA)
        show(page.setup().get())
        // Pausing here plays the permission dialog covering the page before the user answers.
        page.pause()
        app.grantPermissions(Manifest.permission.CAMERA)
        // Precondition: the page must have asked for a permission during setup. Otherwise there is
        // no request to answer and this step fails.
        val request = shadowOf(page.get()).lastRequestedPermission
        // Reports PERMISSION_GRANTED once, as for a single requested permission.
        page.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        page.resume()
        // createdCameras is a private static of ShadowCameraManager, read by reflection. Its size
        // is the number of devices the shadow opened.
        return ReflectionHelpers.getStaticField<Set<*>>(ShadowCameraManager::class.java, "createdCameras").size
    }

    /**
     * Walks the view tree depth-first, so every TextureView at any depth gets a surface.
     */
    private fun giveSurfaces(view: View) {
        if (view is TextureView) {
            view.setSurfaceTexture(SurfaceTexture(false))
            // A view with no listener gets a surface but no callback. The size passed is the
            // view's current width and height.
            view.surfaceTextureListener?.onSurfaceTextureAvailable(view.surfaceTexture!!, view.width, view.height)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) giveSurfaces(view.getChildAt(i))
    }

    /**
     * The camera service as on a device, where a camera reports itself open some time after the
     * request: here not before the test ends.
     */
    @Implements(CameraManager::class)
    class SlowCameraManager : ShadowCameraManager() {
        /**
         * Hands the real open an executor that runs nothing. The device is created, but no state
         * callback, such as onOpened, ever reaches the caller.
         */
        override fun openCameraDeviceUserAsync(cameraId: String, callback: CameraDevice.StateCallback, executor: Executor, uid: Int, oomScoreOffset: Int): CameraDevice =
            super.openCameraDeviceUserAsync(cameraId, callback, {}, uid, oomScoreOffset)
    }
}
