/*
 * Adapts the native SDK's message-listener callbacks into a single emit function that takes an
 * event name and a string payload. Each override forwards its argument under an event name equal
 * to its own method name. Receivers can therefore tell events apart by that string alone.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.OnAdvancedMsgListener

internal class OpenIMAdvancedMsgListenerNative(
    private val emit: (String, String) -> Unit
) : OnAdvancedMsgListener {
    override fun onRecvNewMessage(message: String?) {
        // A null payload is passed on as an empty string. Every override below does the same, so
        // emit never receives null.
        emit("onRecvNewMessage", message ?: "")
    }

    override fun onRecvOfflineNewMessage(message: String?) {
        emit("onRecvOfflineNewMessage", message ?: "")
    }

    override fun onRecvOnlineOnlyMessage(message: String?) {
        emit("onRecvOnlineOnlyMessage", message ?: "")
    }

    override fun onMsgDeleted(message: String?) {
        emit("onMsgDeleted", message ?: "")
    }

    override fun onNewRecvMessageRevoked(messageRevoked: String?) {
        emit("onNewRecvMessageRevoked", messageRevoked ?: "")
    }

    override fun onRecvC2CReadReceipt(msgReceiptList: String?) {
        emit("onRecvC2CReadReceipt", msgReceiptList ?: "")
    }
}
