package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.OnBatchMsgListener

/**
 * Forwards under each callback's name, and a null list is emitted as an empty string.
 */
internal class OpenIMBatchMsgListenerNative(
    private val emit: (String, String) -> Unit
) : OnBatchMsgListener {
    override fun onRecvNewMessages(messageList: String?) {
        emit("onRecvNewMessages", messageList ?: "")
    }

    override fun onRecvOfflineNewMessages(messageList: String?) {
        emit("onRecvOfflineNewMessages", messageList ?: "")
    }
}
