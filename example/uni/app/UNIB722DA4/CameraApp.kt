/*
 * Stands in for the device's camera app, as Robolectric provides none. install must run before the
 * plugin checks for a capture app. answer must run after the plugin has started the capture
 * intent, because it takes that start from the host's queue and delivers the result.
 */
package uni.app.UNIB722DA4

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device's camera app under Robolectric: it answers ACTION_IMAGE_CAPTURE and writes its photo to
 * the EXTRA_OUTPUT URI through the content resolver, as another app does.
 */
object CameraApp {
    fun install() {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.camera2"; name = "Capture" } }
        // Registers an activity that resolves ACTION_IMAGE_CAPTURE. Without it, the package
        // manager reports no app for the intent.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), info)
    }

    /** Answers the capture the host started: writes jpeg and returns OK with data, or cancels when jpeg is null. */
    fun answer(host: Activity, jpeg: ByteArray?, data: Intent? = null) {
        // Takes the oldest recorded start-for-result off the queue. The plugin must already have
        // started the capture, or there is nothing to take.
        val started = shadowOf(host).nextStartedActivityForResult
        check(started.intent.action == MediaStore.ACTION_IMAGE_CAPTURE)
        if (jpeg == null) return shadowOf(host).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        // The plugin must have put an EXTRA_OUTPUT URI on the intent. The `!!` throws if it is
        // missing.
        val output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        host.contentResolver.openOutputStream(output)!!.use { it.write(jpeg) }
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, data)
    }
}
