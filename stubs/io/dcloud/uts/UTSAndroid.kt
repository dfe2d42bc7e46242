// Stand-in for the UTS runtime's bridge to the host app (io.dcloud.uts.UTSAndroid): it keeps the
// uni activity and the callbacks the plugins register, and answers dispatchers, permissions, paths
// and file URIs. The host (here the host example and the tests) hands it the activity and that
// activity's results through setUniActivity, dispatchActivityResult and
// dispatchRequestPermissionsResult.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.Executors

class UTSTaskDispatcher internal constructor(private val post: (Runnable) -> Unit) {
    fun async(task: () -> Unit) {
        post(Runnable { task() })
    }
}

object UTSAndroid {
    private var uniActivity: Activity? = null
    private val activityResultCallbacks = ArrayList<(Int, Int, Intent?) -> Unit>()
    private val permissionRequests = HashMap<Int, Pair<(Boolean, UTSArray<String>) -> Unit, (Boolean, UTSArray<String>) -> Unit>>()
    private var nextPermissionRequestCode = 0x5500
    private val io = Executors.newCachedThreadPool { task -> Thread(task, "uts-io").apply { isDaemon = true } }
    private val ioDispatcher = UTSTaskDispatcher { io.execute(it) }
    private val mainDispatcher = UTSTaskDispatcher { Handler(Looper.getMainLooper()).post(it) }

    fun setUniActivity(activity: Activity?) {
        uniActivity = activity
    }

    /** The host calls this with every result its uni activity receives. */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (callback in ArrayList(activityResultCallbacks)) callback(requestCode, resultCode, data)
    }

    /** The host calls this with every permission result its uni activity receives. */
    fun dispatchRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val callbacks = permissionRequests.remove(requestCode) ?: return
        val granted = UTSArray<String>()
        permissions.forEachIndexed { i, p -> if (grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED) granted.push(p) }
        if (granted.isNotEmpty()) {
            callbacks.first(granted.size == permissions.size, granted)
        } else {
            val activity = uniActivity
            val doNotAskAgain = activity != null && permissions.none { activity.shouldShowRequestPermissionRationale(it) }
            callbacks.second(doNotAskAgain, granted)
        }
    }

    fun getUniActivity(): Activity? = uniActivity

    fun getAppContext(): Context? = uniActivity?.applicationContext

    fun getDispatcher(name: String): UTSTaskDispatcher = if (name == "main") mainDispatcher else ioDispatcher

    fun onAppActivityResult(callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
        activityResultCallbacks.add(callback)
    }

    fun requestSystemPermission(
        context: Activity,
        permissions: UTSArray<String>,
        success: (allRight: Boolean, grantedList: UTSArray<String>) -> Unit,
        fail: (doNotAskAgain: Boolean, grantedList: UTSArray<String>) -> Unit
    ) {
        if (permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            success(true, permissions)
            return
        }
        val requestCode = nextPermissionRequestCode++
        permissionRequests[requestCode] = Pair(success, fail)
        context.requestPermissions(permissions.toTypedArray(), requestCode)
    }

    fun getAppCachePath(): String? = getAppContext()?.cacheDir?.absolutePath?.plus("/")

    /** A content URI of UTSFileProvider for a file under the cache path. */
    fun getFileProviderUri(file: File): Uri {
        val context = getAppContext()!!
        return Uri.Builder().scheme("content").authority(context.packageName + ".uts.fileprovider")
            .path(file.relativeTo(context.cacheDir).path).build()
    }

    fun convert2AbsFullPath(path: String): String {
        val filesDir = getAppContext()?.filesDir
        if (path.startsWith("/") || filesDir == null) return path
        return File(filesDir, path).absolutePath
    }
}
