/*
 * Adapts the native custom-business listener to one emit function, which receives the event name
 * and the message.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.OnCustomBusinessListener

/**
 * Forwards the business message raw; a null one is sent as an empty string.
 */
internal class OpenIMCustomBusinessListenerNative(
    private val emit: (String, String) -> Unit
) : OnCustomBusinessListener {
    override fun onRecvCustomBusinessMessage(businessMessage: String?) {
        emit("onRecvCustomBusinessMessage", businessMessage ?: "")
    }
}
