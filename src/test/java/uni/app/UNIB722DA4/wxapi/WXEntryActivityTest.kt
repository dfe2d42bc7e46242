/*
 * Checks that the manifest declares WXEntryActivity as exported under the app's package, and that
 * the activity is already finishing once Robolectric's setup returns.
 */
package uni.app.UNIB722DA4.wxapi

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    @Test
    fun opensFromTheManifestAndFinishes() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName("uni.app.UNIB722DA4", WXEntryActivity::class.java.name)
        // resolveActivity gives null when no manifest entry matches, so the !! turns a missing
        // declaration into a NullPointerException.
        val info = context.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertTrue(info.exported)
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get().isFinishing)
    }
}
