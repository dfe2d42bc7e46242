package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.compareTo
import io.dcloud.uts.plus
import io.dcloud.uts.toString

/**
 * Each event kind keeps two parallel lists. The handler at index i belongs to the ID at index i in
 * the matching ...HandlerIDs list. Every add and remove below updates both lists together, so
 * changing one without the other would pair handlers with the wrong subscription.
 */
private var onConnectingHandlers: UTSArray<() -> Unit> = UTSArray<() -> Unit>()

private var onConnectingHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onConnectSuccessHandlers: UTSArray<() -> Unit> = UTSArray<() -> Unit>()

private var onConnectSuccessHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onConnectFailedHandlers: UTSArray<(Number, String) -> Unit> = UTSArray<(Number, String) -> Unit>()

private var onConnectFailedHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onKickedOfflineHandlers: UTSArray<() -> Unit> = UTSArray<() -> Unit>()

private var onKickedOfflineHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onUserTokenExpiredHandlers: UTSArray<() -> Unit> = UTSArray<() -> Unit>()

private var onUserTokenExpiredHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onUserTokenInvalidHandlers: UTSArray<(Number, String) -> Unit> = UTSArray<(Number, String) -> Unit>()

private var onUserTokenInvalidHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onRecvNewMessageHandlers: UTSArray<(OpenIMMessageItem) -> Unit> = UTSArray<(OpenIMMessageItem) -> Unit>()

private var onRecvNewMessageHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onRecvOfflineNewMessageHandlers: UTSArray<(OpenIMMessageItem) -> Unit> = UTSArray<(OpenIMMessageItem) -> Unit>()

private var onRecvOfflineNewMessageHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onRecvOnlineOnlyMessageHandlers: UTSArray<(OpenIMMessageItem) -> Unit> = UTSArray<(OpenIMMessageItem) -> Unit>()

private var onRecvOnlineOnlyMessageHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onMsgDeletedHandlers: UTSArray<(OpenIMMessageItem) -> Unit> = UTSArray<(OpenIMMessageItem) -> Unit>()

private var onMsgDeletedHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onGroupApplicationRejectedHandlers: UTSArray<(OpenIMGroupApplicationItem) -> Unit> = UTSArray<(OpenIMGroupApplicationItem) -> Unit>()

private var onGroupApplicationRejectedHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onGroupDismissedHandlers: UTSArray<(OpenIMGroupItem) -> Unit> = UTSArray<(OpenIMGroupItem) -> Unit>()

private var onGroupDismissedHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onGroupInfoChangedHandlers: UTSArray<(OpenIMGroupItem) -> Unit> = UTSArray<(OpenIMGroupItem) -> Unit>()

private var onGroupInfoChangedHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onGroupMemberAddedHandlers: UTSArray<(OpenIMGroupMemberItem) -> Unit> = UTSArray<(OpenIMGroupMemberItem) -> Unit>()

private var onGroupMemberAddedHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onGroupMemberDeletedHandlers: UTSArray<(OpenIMGroupMemberItem) -> Unit> = UTSArray<(OpenIMGroupMemberItem) -> Unit>()

private var onGroupMemberDeletedHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onGroupMemberInfoChangedHandlers: UTSArray<(OpenIMGroupMemberItem) -> Unit> = UTSArray<(OpenIMGroupMemberItem) -> Unit>()

private var onGroupMemberInfoChangedHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onJoinedGroupAddedHandlers: UTSArray<(OpenIMGroupItem) -> Unit> = UTSArray<(OpenIMGroupItem) -> Unit>()

private var onJoinedGroupAddedHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onJoinedGroupDeletedHandlers: UTSArray<(OpenIMGroupItem) -> Unit> = UTSArray<(OpenIMGroupItem) -> Unit>()

private var onJoinedGroupDeletedHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onSelfInfoUpdatedHandlers: UTSArray<(OpenIMUserInfo) -> Unit> = UTSArray<(OpenIMUserInfo) -> Unit>()

private var onSelfInfoUpdatedHandlerIDs: UTSArray<String> = UTSArray<String>()

private var onUserStatusChangedHandlers: UTSArray<(OpenIMUserStatusListResult) -> Unit> = UTSArray<(OpenIMUserStatusListResult) -> Unit>()

private var onUserStatusChangedHandlerIDs: UTSArray<String> = UTSArray<String>()

/**
 * One counter serves every event kind, so an ID is never handed out twice in a run, whatever the
 * kind. The first subscription of any kind gets "0" and the next gets "1". The counter only grows,
 * and removal never returns an ID to it.
 */
private var nextEventHandlerID: Number = 0

// Rebuilds the ID and handler lists, keeping every entry except the given subscription.
fun removeOnGroupApplicationRejectedHandler(subscriptionID: String): Unit {
	val nextHandlers = UTSArray<(OpenIMGroupApplicationItem) -> Unit>()
	val nextIDs = UTSArray<String>()
	var index: Number = 0
	while (index < onGroupApplicationRejectedHandlerIDs.length) {
		val currentID = onGroupApplicationRejectedHandlerIDs[index]
		val currentHandler = onGroupApplicationRejectedHandlers[index]
		// Every entry with a matching ID is dropped, not only the first. Entries whose ID or
		// handler reads as null are dropped as well. Survivors keep their order, and an unknown ID
		// leaves the contents as they were, though fresh lists still replace the old ones.
		if (null != currentID && null != currentHandler && currentID != subscriptionID) {
			nextIDs.push(currentID)
			nextHandlers.push(currentHandler)
		}
		index = index + 1
	}
	// New lists are swapped in instead of editing in place, so anything still holding the previous
	// list objects sees them unchanged. Both assignments belong together to keep the pairing by
	// index.
	onGroupApplicationRejectedHandlerIDs = nextIDs
	onGroupApplicationRejectedHandlers = nextHandlers
}

/**
 * Removes every group-dismissed entry with this ID, using the same filter and swap as above.
 */
fun removeOnGroupDismissedHandler(subscriptionID: String): Unit {
	val nextHandlers = UTSArray<(OpenIMGroupItem) -> Unit>()
	val nextIDs = UTSArray<String>()
	var index: Number = 0
	while (index < onGroupDismissedHandlerIDs.length) {
		val currentID = onGroupDismissedHandlerIDs[index]
		val currentHandler = onGroupDismissedHandlers[index]
		if (null != currentID && null != currentHandler && currentID != subscriptionID) {
			nextIDs.push(currentID)
			nextHandlers.push(currentHandler)
		}
		index = index + 1
	}
	onGroupDismissedHandlerIDs = nextIDs
	onGroupDismissedHandlers = nextHandlers
}

/**
 * Removes every group-info-changed entry with this ID, using the same filter and swap.
 */
fun removeOnGroupInfoChangedHandler(subscriptionID: String): Unit {
	val nextHandlers = UTSArray<(OpenIMGroupItem) -> Unit>()
	val nextIDs = UTSArray<String>()
	var index: Number = 0
	while (index < onGroupInfoChangedHandlerIDs.length) {
		val currentID = onGroupInfoChangedHandlerIDs[index]
		val currentHandler = onGroupInfoChangedHandlers[index]
		if (null != currentID && null != currentHandler && currentID != subscriptionID) {
			nextIDs.push(currentID)
			nextHandlers.push(currentHandler)
		}
		index = index + 1
	}
	onGroupInfoChangedHandlerIDs = nextIDs
	onGroupInfoChangedHandlers = nextHandlers
}

/**
 * Removes every member-added entry with this ID, using the same filter and swap.
 */
fun removeOnGroupMemberAddedHandler(subscriptionID: String): Unit {
	val nextHandlers = UTSArray<(OpenIMGroupMemberItem) -> Unit>()
	val nextIDs = UTSArray<String>()
	var index: Number = 0
	while (index < onGroupMemberAddedHandlerIDs.length) {
		val currentID = onGroupMemberAddedHandlerIDs[index]
		val currentHandler = onGroupMemberAddedHandlers[index]
		if (null != currentID && null != currentHandler && currentID != subscriptionID) {
			nextIDs.push(currentID)
			nextHandlers.push(currentHandler)
		}
		index = index + 1
	}
	onGroupMemberAddedHandlerIDs = nextIDs
	onGroupMemberAddedHandlers = nextHandlers
}

/**
 * Removes every member-deleted entry with this ID, using the same filter and swap.
 */
fun removeOnGroupMemberDeletedHandler(subscriptionID: String): Unit {
	val nextHandlers = UTSArray<(OpenIMGroupMemberItem) -> Unit>()
	val nextIDs = UTSArray<String>()
	var index: Number = 0
	while (index < onGroupMemberDeletedHandlerIDs.length) {
		val currentID = onGroupMemberDeletedHandlerIDs[index]
		val currentHandler = onGroupMemberDeletedHandlers[index]
		if (null != currentID && null != currentHandler && currentID != subscriptionID) {
			nextIDs.push(currentID)
			nextHandlers.push(currentHandler)
		}
		index = index + 1
	}
	onGroupMemberDeletedHandlerIDs = nextIDs
	onGroupMemberDeletedHandlers = nextHandlers
}

/**
 * Removes every member-info-changed entry with this ID, using the same filter and swap.
 */
fun removeOnGroupMemberInfoChangedHandler(subscriptionID: String): Unit {
	val nextHandlers = UTSArray<(OpenIMGroupMemberItem) -> Unit>()
	val nextIDs = UTSArray<String>()
	var index: Number = 0
	while (index < onGroupMemberInfoChangedHandlerIDs.length) {
		val currentID = onGroupMemberInfoChangedHandlerIDs[index]
		val currentHandler = onGroupMemberInfoChangedHandlers[index]
		if (null != currentID && null != currentHandler && currentID != subscriptionID) {
			nextIDs.push(currentID)
			nextHandlers.push(currentHandler)
		}
		index = index + 1
	}
	onGroupMemberInfoChangedHandlerIDs = nextIDs
	onGroupMemberInfoChangedHandlers = nextHandlers
}

/**
 * Removes every joined-group-added entry with this ID, using the same filter and swap.
 */
fun removeOnJoinedGroupAddedHandler(subscriptionID: String): Unit {
	val nextHandlers = UTSArray<(OpenIMGroupItem) -> Unit>()
	val nextIDs = UTSArray<String>()
	var index: Number = 0
	while (index < onJoinedGroupAddedHandlerIDs.length) {
		val currentID = onJoinedGroupAddedHandlerIDs[index]
		val currentHandler = onJoinedGroupAddedHandlers[index]
		if (null != currentID && null != currentHandler && currentID != subscriptionID) {
			nextIDs.push(currentID)
			nextHandlers.push(currentHandler)
		}
		index = index + 1
	}
	onJoinedGroupAddedHandlerIDs = nextIDs
	onJoinedGroupAddedHandlers = nextHandlers
}

/**
 * Removes every joined-group-deleted entry with this ID, using the same filter and swap.
 */
fun removeOnJoinedGroupDeletedHandler(subscriptionID: String): Unit {
	val nextHandlers = UTSArray<(OpenIMGroupItem) -> Unit>()
	val nextIDs = UTSArray<String>()
	var index: Number = 0
	while (index < onJoinedGroupDeletedHandlerIDs.length) {
		val currentID = onJoinedGroupDeletedHandlerIDs[index]
		val currentHandler = onJoinedGroupDeletedHandlers[index]
		if (null != currentID && null != currentHandler && currentID != subscriptionID) {
			nextIDs.push(currentID)
			nextHandlers.push(currentHandler)
		}
		index = index + 1
	}
	onJoinedGroupDeletedHandlerIDs = nextIDs
	onJoinedGroupDeletedHandlers = nextHandlers
}

/**
 * Removes every self-info-updated entry with this ID, using the same filter and swap.
 */
fun removeOnSelfInfoUpdatedHandler(subscriptionID: String): Unit {
	val nextHandlers = UTSArray<(OpenIMUserInfo) -> Unit>()
	val nextIDs = UTSArray<String>()
	var index: Number = 0
	while (index < onSelfInfoUpdatedHandlerIDs.length) {
		val currentID = onSelfInfoUpdatedHandlerIDs[index]
		val currentHandler = onSelfInfoUpdatedHandlers[index]
		if (null != currentID && null != currentHandler && currentID != subscriptionID) {
			nextIDs.push(currentID)
			nextHandlers.push(currentHandler)
		}
		index = index + 1
	}
	onSelfInfoUpdatedHandlerIDs = nextIDs
	onSelfInfoUpdatedHandlers = nextHandlers
}

/**
 * Removes every user-status-changed entry with this ID, using the same filter and swap.
 */
fun removeOnUserStatusChangedHandler(subscriptionID: String): Unit {
	val nextHandlers = UTSArray<(OpenIMUserStatusListResult) -> Unit>()
	val nextIDs = UTSArray<String>()
	var index: Number = 0
	while (index < onUserStatusChangedHandlerIDs.length) {
		val currentID = onUserStatusChangedHandlerIDs[index]
		val currentHandler = onUserStatusChangedHandlers[index]
		if (null != currentID && null != currentHandler && currentID != subscriptionID) {
			nextIDs.push(currentID)
			nextHandlers.push(currentHandler)
		}
		index = index + 1
	}
	onUserStatusChangedHandlerIDs = nextIDs
	onUserStatusChangedHandlers = nextHandlers
}

fun onConnectingEvent(handler: () -> Unit): OpenIMSDKEventSubscription {
	// Binding runs on every subscribe call, before an ID is taken. If it throws, no ID is used up
	// and no handler is stored.
	ensureNativeEventsBound()
	// The ID is the counter value in base 10, read before the increment. With the counter at 4,
	// the ID is "4" and the counter becomes 5.
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	// The ID and handler are both appended at the end in the same call, which keeps index i of
	// each list referring to the same subscription.
	onConnectingHandlerIDs.push(subscriptionID)
	onConnectingHandlers.push(handler)
	// The event name travels with the ID because removal is done per event kind, and an ID alone
	// does not say which pair of lists holds it.
	return OpenIMSDKEventSubscription(subscriptionID, "onConnecting")
}

/**
 * Follows the same order as onConnectingEvent: bind, take an ID, then append the ID and handler.
 */
fun onConnectSuccessEvent(handler: () -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onConnectSuccessHandlerIDs.push(subscriptionID)
	onConnectSuccessHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onConnectSuccess")
}

/**
 * The handler takes a Number and a String, and is stored in the same way as the others.
 */
fun onConnectFailedEvent(handler: (Number, String) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onConnectFailedHandlerIDs.push(subscriptionID)
	onConnectFailedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onConnectFailed")
}

fun onKickedOfflineEvent(handler: () -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onKickedOfflineHandlerIDs.push(subscriptionID)
	onKickedOfflineHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onKickedOffline")
}

fun onUserTokenExpiredEvent(handler: () -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onUserTokenExpiredHandlerIDs.push(subscriptionID)
	onUserTokenExpiredHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onUserTokenExpired")
}

/**
 * The handler takes a Number and a String, and follows the same bind, ID and append order.
 */
fun onUserTokenInvalidEvent(handler: (Number, String) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onUserTokenInvalidHandlerIDs.push(subscriptionID)
	onUserTokenInvalidHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onUserTokenInvalid")
}

/**
 * Message subscriptions below follow the same bind, ID and append order, each into its own pair of
 * lists.
 */
fun onRecvNewMessageEvent(handler: (OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onRecvNewMessageHandlerIDs.push(subscriptionID)
	onRecvNewMessageHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onRecvNewMessage")
}

fun onRecvOfflineNewMessageEvent(handler: (OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onRecvOfflineNewMessageHandlerIDs.push(subscriptionID)
	onRecvOfflineNewMessageHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onRecvOfflineNewMessage")
}

fun onRecvOnlineOnlyMessageEvent(handler: (OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onRecvOnlineOnlyMessageHandlerIDs.push(subscriptionID)
	onRecvOnlineOnlyMessageHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onRecvOnlineOnlyMessage")
}

fun onMsgDeletedEvent(handler: (OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onMsgDeletedHandlerIDs.push(subscriptionID)
	onMsgDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onMsgDeleted")
}
