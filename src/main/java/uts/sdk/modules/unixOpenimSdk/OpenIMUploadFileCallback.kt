/*
 * Receives upload callbacks from the native SDK and passes progress to the emit function under the
 * event name onUploadFileProgress. Every stage callback except uploadComplete is a no-op, so
 * listeners get one 100 progress event and no intermediate values. Each emit is wrapped in a block
 * handed to OpenIMDriverRuntime.progress together with this callback's ticket.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.UploadFileCallback

import org.json.JSONObject

internal class OpenIMUploadFileCallback (
  private val ticket: OpenIMDriverTicket,
  private val emit: (method: String, body: String) -> Unit,
) : UploadFileCallback {
  override fun open(size: Long) {}
  override fun partSize(partSize: Long, num: Long) {}
  override fun hashPartProgress(index: Long, size: Long, partHash: String) {}
  override fun hashPartComplete(fileHash: String, sign: String) {}
  override fun uploadID(uploadID: String) {}
  override fun uploadPartComplete(index: Long, partSize: Long, partHash: String) {}
  /**
   * The only progress report, so it is always 100, whatever the sizes passed in.
   */
  override fun uploadComplete(fileSize: Long, streamSize: Long, storageSize: Long) {
    emitProgress(100)
  }
  override fun complete(size: Long, url: String, typ: Long) {}
  /**
   * The body {"progress": n} is built right away, but the emit call runs inside the block given to
   * OpenIMDriverRuntime.progress.
   */
  private fun emitProgress(progress: Long) {
    val json = JSONObject().put("progress", progress)
    OpenIMDriverRuntime.progress(ticket) {
      emit("onUploadFileProgress", json.toString())
    }
  }
}
