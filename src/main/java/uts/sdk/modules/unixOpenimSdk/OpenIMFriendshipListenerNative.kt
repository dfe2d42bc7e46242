/*
 * Adapts the native OnFriendshipListener interface to one two-string function that whoever creates
 * it supplies. The first string is always the callback's own method name and the second is the
 * payload text, passed on unparsed. Nothing is stored, and every callback calls emit directly on
 * the thread the SDK calls it from.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.OnFriendshipListener

/**
 * Forwards each friend, application and black-list callback to emit under its own name. A null
 * payload is sent as an empty string.
 */
internal class OpenIMFriendshipListenerNative(
    private val emit: (String, String) -> Unit
) : OnFriendshipListener {
    override fun onFriendAdded(friendInfo: String?) {
        emit("onFriendAdded", friendInfo ?: "")
    }

    override fun onFriendDeleted(friendInfo: String?) {
        emit("onFriendDeleted", friendInfo ?: "")
    }

    override fun onFriendInfoChanged(friendInfo: String?) {
        emit("onFriendInfoChanged", friendInfo ?: "")
    }

    /**
     * An empty payload and a null payload both reach emit as an empty string, so the receiver
     * cannot tell them apart.
     */
    override fun onFriendApplicationAdded(friendApplication: String?) {
        emit("onFriendApplicationAdded", friendApplication ?: "")
    }

    override fun onFriendApplicationAccepted(friendApplication: String?) {
        emit("onFriendApplicationAccepted", friendApplication ?: "")
    }

    override fun onFriendApplicationRejected(friendApplication: String?) {
        emit("onFriendApplicationRejected", friendApplication ?: "")
    }

    override fun onFriendApplicationDeleted(friendApplication: String?) {
        emit("onFriendApplicationDeleted", friendApplication ?: "")
    }

    override fun onBlackAdded(blackInfo: String?) {
        emit("onBlackAdded", blackInfo ?: "")
    }

    override fun onBlackDeleted(blackInfo: String?) {
        emit("onBlackDeleted", blackInfo ?: "")
    }
}
