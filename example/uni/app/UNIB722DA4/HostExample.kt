package uni.app.UNIB722DA4

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import uni.app.UNIB722DA4.wxapi.WXEntryActivity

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
}
