/*
 * Implements the native OnConversationListener by passing every callback to the emit function
 * given at construction, with the callback's name as the event and its argument turned into a
 * string.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.OnConversationListener

class OpenIMConversationListenerNative(
    private val emit: (String, String) -> Unit
) : OnConversationListener {
    override fun onConversationChanged(conversationList: String?) {
        // A null list is sent as an empty string, so receivers cannot tell null from empty.
        emit("onConversationChanged", conversationList ?: "")
    }

    override fun onConversationUserInputStatusChanged(change: String?) {
        emit("onConversationUserInputStatusChanged", change ?: "")
    }

    override fun onNewConversation(conversationList: String?) {
        emit("onNewConversation", conversationList ?: "")
    }

    override fun onSyncServerFailed(reinstalled: Boolean) {
        // Booleans and numbers go out through toString, so true arrives as "true" and a progress
        // of 42 as "42".
        emit("onSyncServerFailed", reinstalled.toString())
    }

    override fun onSyncServerFinish(reinstalled: Boolean) {
        emit("onSyncServerFinish", reinstalled.toString())
    }

    override fun onSyncServerProgress(progress: Long) {
        emit("onSyncServerProgress", progress.toString())
    }

    override fun onSyncServerStart(reinstalled: Boolean) {
        emit("onSyncServerStart", reinstalled.toString())
    }

    override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Int) {
        emit("onTotalUnreadMessageCountChanged", totalUnreadCount.toString())
    }
}
