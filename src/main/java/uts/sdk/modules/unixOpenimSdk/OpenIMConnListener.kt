/*
 * Relays each native connection callback to emit as its name, a code and a message, turning null
 * messages into empty strings; while emit is null, events are dropped.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.OnConnListener

class OpenIMConnListener : OnConnListener {
  var emit: ((name: String, code: Number, detail: String) -> Unit)? = null

  override fun onConnecting() {
    emit?.invoke("onConnecting", 0, "")
  }

  override fun onConnectSuccess() {
    emit?.invoke("onConnectSuccess", 0, "")
  }

  override fun onConnectFailed(errCode: Int, errMsg: String?) {
    emit?.invoke("onConnectFailed", errCode, errMsg ?: "")
  }

  override fun onKickedOffline() {
    emit?.invoke("onKickedOffline", 0, "")
  }

  override fun onUserTokenExpired() {
    emit?.invoke("onUserTokenExpired", 0, "")
  }

  /**
   * Only the message text is passed on here; the code stays 0.
   */
  override fun onUserTokenInvalid(errMsg: String?) {
    emit?.invoke("onUserTokenInvalid", 0, errMsg ?: "")
  }
}
