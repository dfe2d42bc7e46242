/*
 * Adapts the native SendMsgCallBack to promise-style resolve and reject functions through
 * OpenIMDriverRuntime. A ticket is registered when the object is built, and success, error and
 * progress callbacks are each routed through that ticket. Progress is packed as JSON holding
 * clientMsgID and progress, then sent as an onSendMessageProgress event.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.SendMsgCallBack
import org.json.JSONObject

class OpenIMSendMessageCallback(
    private val clientMsgID: String,
    private val resolve: (data: String) -> Unit,
    private val reject: (code: Number, message: String) -> Unit,
    private val emit: ((event: String, data: String, code: Number, message: String) -> Unit)?
) : SendMsgCallBack {
    /**
     * One ticket is made per instance.
     */
    private val ticket = OpenIMDriverRuntime.register(resolve, reject)

    override fun onSuccess(data: String?) {
        // Null data becomes an empty string.
        OpenIMDriverRuntime.resolve(ticket, data ?: "")
    }

    override fun onError(errCode: Int, errMsg: String?) {
        OpenIMDriverRuntime.reject(ticket, errCode, errMsg ?: "")
    }

    override fun onProgress(progress: Long) {
        val itemJSON = JSONObject()
            .put("clientMsgID", clientMsgID)
            .put("progress", progress)

        // Does nothing when emit is null.
        OpenIMDriverRuntime.progress(ticket) {
            emit?.invoke("onSendMessageProgress", itemJSON.toString(), 0, "")
        }
    }
}
