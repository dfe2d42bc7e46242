/*
 * Gives the plugins a uni activity and a way to drive them. start builds the host activity and
 * registers it with UTSAndroid. The host forwards activity and permission results to UTSAndroid.
 * Callback records each JS callback. idleUntil and await run the main looper by hand, because
 * plugin work posted there runs only when it is idled.
 */
package uni.app.UNIB722DA4

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory

/**
 * The part of the uni-app runtime that loads the plugins, as far as the host example and the tests
 * need it: the uni activity handed to UTSAndroid with its activity and permission results, JS
 * callbacks, and waiting on the main looper, which Robolectric runs only when idled.
 */
class HostActivity : Activity() {
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first; the result then goes to UTSAndroid, which passes it to the plugin that
        // started the activity.
        UTSAndroid.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only permission requests made through this host reach here. A page activity's permission
        // results stay with that page.
        UTSAndroid.dispatchRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}

object UniHost {
    fun start(): HostActivity {
        // As on a device, image data that can't be decoded gives no Bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Each call builds a new activity and makes it the uni activity that plugins use from then
        // on.
        UTSAndroid.setUniActivity(activity)
        return activity
    }

    /** A JS callback that records each call's first argument and prints it as JSON under name. */
    class Callback(private val name: String, private val print: Boolean = true) : UTSCallback() {
        val results = ArrayList<Any?>()

        /**
         * Only the first argument is kept. A call with no arguments records null.
         */
        override fun invoke(vararg args: Any?): Any? {
            val value = args.firstOrNull()
            results.add(value)
            if (print) println("$name: " + JSON.stringify(value))
            return null
        }
    }

    /** Taps the page's one button labelled text. */
    fun press(page: Activity, text: String) {
        val found = ArrayList<View>()
        page.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // findViewsWithText also matches labels that merely contain the text, so this keeps exact
        // TextView matches. single throws when none or more than one remain.
        found.single { it is TextView && it.text.toString() == text }.performClick()
    }

    /** Runs the main looper until done() holds; fails after timeoutMs. */
    fun idleUntil(timeoutMs: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // The deadline is checked before each idle, and done() before that, so a condition
            // that already holds returns without idling.
            check(System.currentTimeMillis() < end) { "timed out waiting for the plugin" }
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives the plugin's background threads time to post their results to
            // the main looper.
            Thread.sleep(5)
        }
    }

    /** Awaits a plugin's *ByJs call while idling the main looper; a rejection throws UTSPromiseRejection. */
    fun <T> await(call: suspend () -> Deferred<T>): T {
        val deferred = runBlocking { call() }
        // Waiting with a blocking await here would stall the main looper, and the plugin's work
        // posted there would never run. So the looper is idled until the Deferred completes, and
        // only then awaited.
        idleUntil { deferred.isCompleted }
        return runBlocking { deferred.await() }
    }
}
