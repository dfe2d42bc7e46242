/*
 * Holds one pending result listener for the live scan page. start launches the page by class name,
 * and notify delivers a result or a cancel to the listener and then clears it.
 */
package uts.sdk.modules.demoVision

import android.content.Intent
import io.dcloud.uts.UTSAndroid

/**
 * 实时扫描页与 UTS 调用方之间的结果桥接。
 *
 * 扫描页通过 notify 回传 JSON 描述的结果或取消标记；
 * 监听在回调一次后即被清除。
 */
object LiveScanBridge {
  @Volatile
  private var listener: ((Boolean, String) -> Unit)? = null

  @JvmStatic
  fun setListener(callback: (Boolean, String) -> Unit) {
    // A new listener replaces any pending one, whose callbacks then never fire.
    listener = callback
  }

  /**
   * 启动实时扫描页。
   * 通过反射加载 uts.sdk.modules.demoVision.ScanCaptureActivity；
   * 无可用 Activity 或启动失败时立即以 canceled=true 回调，避免调用方一直等待。
   */
  @JvmStatic
  fun start(mode: String) {
    val activity = UTSAndroid.getUniActivity()
    if (activity == null) {
      notify(true, "")
      return
    }
    activity.runOnUiThread {
      try {
        val clazz = Class.forName("uts.sdk.modules.demoVision.ScanCaptureActivity")
        val intent = Intent(activity, clazz)
        intent.putExtra("scan_mode", mode)
        activity.startActivity(intent)
      } catch (e: Throwable) {
        e.printStackTrace()
        notify(true, "")
      }
    }
  }

  /** canceled=false 时 json 为结果文本。 */
  @JvmStatic
  fun notify(canceled: Boolean, json: String) {
    val cb = listener
    // Clearing the listener before invoking it means a later notify finds no listener and does
    // nothing.
    listener = null
    if (cb != null) {
      try {
        cb(canceled, json)
      } catch (e: Throwable) {
        e.printStackTrace()
      }
    }
  }
}
