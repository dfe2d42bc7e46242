/*
 * Turns native log-upload progress into percentage events emitted under this ticket.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.UploadLogProgress

import org.json.JSONObject

internal class OpenIMUploadLogProgress (
  private val ticket: OpenIMDriverTicket,
  private val emit: (method: String, body: String) -> Unit,
) : UploadLogProgress {
  override fun onProgress(current: Long, size: Long) {
    // Truncating integer percentage: for example, 512 of 2048 gives 25; a size of 0 gives 0
    // instead of dividing by zero.
    val progress = if (size > 0) (current * 100) / size else 0L
    val json = JSONObject().put("progress", progress)
    OpenIMDriverRuntime.progress(ticket) {
      emit("onUploadLogsProgress", json.toString())
    }
  }
}
