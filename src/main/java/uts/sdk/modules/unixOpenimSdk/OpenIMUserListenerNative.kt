/*
 * Forwards two OpenIM user callbacks to the emit function as an event name and a string payload,
 * with null payloads sent as empty strings.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.OnUserListener

class OpenIMUserListenerNative(private val emit: (String, String) -> Unit) : OnUserListener {
    override fun onSelfInfoUpdated(userInfo: String?) {
        emit("onSelfInfoUpdated", userInfo ?: "")
    }

    override fun onUserStatusChanged(userOnlineStatus: String?) {
        emit("onUserStatusChanged", userOnlineStatus ?: "")
    }

    /**
     * The command add, delete and update callbacks emit nothing.
     */
    override fun onUserCommandAdd(userCommand: String?) {}
    override fun onUserCommandDelete(userCommand: String?) {}
    override fun onUserCommandUpdate(userCommand: String?) {}
}
