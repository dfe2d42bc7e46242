/*
 * Adapts the native group listener interface to a single callback. Each of the eleven overrides
 * forwards its event as a pair: the method's own name as a literal string, and the String payload
 * it received. A null payload becomes an empty string, so the callback never receives null. The
 * callback is fixed at construction and runs synchronously on whichever thread invokes the
 * listener method.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.OnGroupListener

class OpenIMGroupListenerNative : OnGroupListener {
    /**
     * Receives (event name, payload); the names are hard-coded strings, so renaming one here
     * changes what every receiver must match on.
     */
    private val emit: (String, String) -> Unit

    constructor(emit: (String, String) -> Unit) {
        this.emit = emit
    }

    override fun onGroupApplicationAccepted(groupApplication: String?) {
        this.emit("onGroupApplicationAccepted", groupApplication ?: "")
    }

    override fun onGroupApplicationAdded(groupApplication: String?) {
        this.emit("onGroupApplicationAdded", groupApplication ?: "")
    }

    override fun onGroupApplicationDeleted(groupApplication: String?) {
        this.emit("onGroupApplicationDeleted", groupApplication ?: "")
    }

    override fun onGroupApplicationRejected(groupApplication: String?) {
        this.emit("onGroupApplicationRejected", groupApplication ?: "")
    }

    override fun onGroupDismissed(groupInfo: String?) {
        this.emit("onGroupDismissed", groupInfo ?: "")
    }

    override fun onGroupInfoChanged(groupInfo: String?) {
        this.emit("onGroupInfoChanged", groupInfo ?: "")
    }

    override fun onGroupMemberAdded(groupMemberInfo: String?) {
        this.emit("onGroupMemberAdded", groupMemberInfo ?: "")
    }

    override fun onGroupMemberDeleted(groupMemberInfo: String?) {
        this.emit("onGroupMemberDeleted", groupMemberInfo ?: "")
    }

    override fun onGroupMemberInfoChanged(groupMemberInfo: String?) {
        this.emit("onGroupMemberInfoChanged", groupMemberInfo ?: "")
    }

    override fun onJoinedGroupAdded(groupInfo: String?) {
        this.emit("onJoinedGroupAdded", groupInfo ?: "")
    }

    override fun onJoinedGroupDeleted(groupInfo: String?) {
        this.emit("onJoinedGroupDeleted", groupInfo ?: "")
    }
}
