package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.plus
import io.dcloud.uts.toString

// Handler lists and their IDs for the event subscriptions, and the functions that register a handler
// and return its subscription.

private var onNewRecvMessageRevokedHandlers = UTSArray<(OpenIMMessageRevokedItem) -> Unit>()
/**
 * Each ID list runs parallel to the handler list declared just above it. Index i of the ID list
 * holds the token for the handler at index i of the handler list. Both lists must always be
 * pushed, and trimmed, together at the same index, or tokens will point at the wrong handlers.
 */
private var onNewRecvMessageRevokedHandlerIDs = UTSArray<String>()
private var onRecvC2CReadReceiptHandlers = UTSArray<(OpenIMMessageReceiptListResult) -> Unit>()
private var onRecvC2CReadReceiptHandlerIDs = UTSArray<String>()
private var onRecvNewMessagesHandlers = UTSArray<(OpenIMMessageListResult) -> Unit>()
private var onRecvNewMessagesHandlerIDs = UTSArray<String>()
private var onRecvOfflineNewMessagesHandlers = UTSArray<(OpenIMMessageListResult) -> Unit>()
private var onRecvOfflineNewMessagesHandlerIDs = UTSArray<String>()
private var onConversationChangedHandlers = UTSArray<(OpenIMConversationListResult) -> Unit>()
private var onConversationChangedHandlerIDs = UTSArray<String>()
private var onConversationUserInputStatusChangedHandlers = UTSArray<(OpenIMConversationInputStatusItem) -> Unit>()
private var onConversationUserInputStatusChangedHandlerIDs = UTSArray<String>()
private var onNewConversationHandlers = UTSArray<(OpenIMConversationListResult) -> Unit>()
private var onNewConversationHandlerIDs = UTSArray<String>()
private var onSyncServerFailedHandlers = UTSArray<(Boolean) -> Unit>()
private var onSyncServerFailedHandlerIDs = UTSArray<String>()
private var onSyncServerFinishHandlers = UTSArray<(Boolean) -> Unit>()
private var onSyncServerFinishHandlerIDs = UTSArray<String>()
private var onSyncServerProgressHandlers = UTSArray<(Number) -> Unit>()
private var onSyncServerProgressHandlerIDs = UTSArray<String>()
private var onSyncServerStartHandlers = UTSArray<(Boolean) -> Unit>()
private var onSyncServerStartHandlerIDs = UTSArray<String>()
private var onSendMessageProgressHandlers = UTSArray<(OpenIMSendMessageProgressEvent) -> Unit>()
private var onSendMessageProgressHandlerIDs = UTSArray<String>()
private var onUploadFileProgressHandlers = UTSArray<(OpenIMUploadFileProgressEvent) -> Unit>()
private var onUploadFileProgressHandlerIDs = UTSArray<String>()
private var onUploadLogsProgressHandlers = UTSArray<(OpenIMUploadLogsProgressEvent) -> Unit>()
private var onUploadLogsProgressHandlerIDs = UTSArray<String>()
private var onTotalUnreadMessageCountChangedHandlers = UTSArray<(Number) -> Unit>()
private var onTotalUnreadMessageCountChangedHandlerIDs = UTSArray<String>()
private var onRecvCustomBusinessMessageHandlers = UTSArray<(String) -> Unit>()
private var onRecvCustomBusinessMessageHandlerIDs = UTSArray<String>()
private var onBlackAddedHandlers = UTSArray<(OpenIMBlackUserItem) -> Unit>()
private var onBlackAddedHandlerIDs = UTSArray<String>()
private var onBlackDeletedHandlers = UTSArray<(OpenIMBlackUserItem) -> Unit>()
private var onBlackDeletedHandlerIDs = UTSArray<String>()
private var onFriendAddedHandlers = UTSArray<(OpenIMFriendUserItem) -> Unit>()
private var onFriendAddedHandlerIDs = UTSArray<String>()
private var onFriendApplicationAcceptedHandlers = UTSArray<(OpenIMFriendApplicationItem) -> Unit>()
private var onFriendApplicationAcceptedHandlerIDs = UTSArray<String>()
private var onFriendApplicationAddedHandlers = UTSArray<(OpenIMFriendApplicationItem) -> Unit>()
private var onFriendApplicationAddedHandlerIDs = UTSArray<String>()
/**
 * This is one counter shared by every event kind, so a token is unique across all kinds, not just
 * within one. As a lateinit it has no value until assigned, and reading it earlier throws
 * UninitializedPropertyAccessException. Every registration function reads it only after
 * ensureNativeEventsBound(), so that call must stay first.
 */
private lateinit var nextEventHandlerID: Number

/**
 * Registers a handler and returns its subscription. It never checks for duplicates: registering
 * the same handler twice adds two entries with two tokens, so it will run twice per event. Every
 * other registration function below follows the same steps in the same order.
 */
fun onNewRecvMessageRevokedEvent(handler: (message: OpenIMMessageRevokedItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	// The token is the counter's current value in base 10, read before the increment. For example,
	// a counter of 7 gives the token "7" and leaves 8 for the next registration, whatever its
	// event kind.
	val token = nextEventHandlerID.toString(10)
	// The counter is bumped right after the read so that no later registration reuses this token.
	nextEventHandlerID = nextEventHandlerID.plus(1)
	// The ID is pushed before the handler, and the two pushes are adjacent with nothing in
	// between. If either push were dropped or moved to a different spot, the two lists would fall
	// out of step.
	onNewRecvMessageRevokedHandlerIDs.push(token)
	onNewRecvMessageRevokedHandlers.push(handler)
	// The subscription carries both the token and the event name. Because tokens are shared across
	// kinds, the name is what ties this token to one list pair.
	return OpenIMSDKEventSubscription(token, "onNewRecvMessageRevoked")
}

fun onRecvC2CReadReceiptEvent(handler: (result: OpenIMMessageReceiptListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onRecvC2CReadReceiptHandlerIDs.push(token)
	onRecvC2CReadReceiptHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onRecvC2CReadReceipt")
}

fun onRecvNewMessagesEvent(handler: (result: OpenIMMessageListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onRecvNewMessagesHandlerIDs.push(token)
	onRecvNewMessagesHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onRecvNewMessages")
}

fun onRecvOfflineNewMessagesEvent(handler: (result: OpenIMMessageListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onRecvOfflineNewMessagesHandlerIDs.push(token)
	onRecvOfflineNewMessagesHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onRecvOfflineNewMessages")
}

fun onConversationChangedEvent(handler: (result: OpenIMConversationListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onConversationChangedHandlerIDs.push(token)
	onConversationChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onConversationChanged")
}

fun onConversationUserInputStatusChangedEvent(handler: (result: OpenIMConversationInputStatusItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onConversationUserInputStatusChangedHandlerIDs.push(token)
	onConversationUserInputStatusChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onConversationUserInputStatusChanged")
}

fun onNewConversationEvent(handler: (result: OpenIMConversationListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onNewConversationHandlerIDs.push(token)
	onNewConversationHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onNewConversation")
}

/**
 * The Boolean handed to the handler is exposed as "reinstalled". The start and finish events below
 * receive the same kind of value.
 */
fun onSyncServerFailedEvent(handler: (reinstalled: Boolean) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onSyncServerFailedHandlerIDs.push(token)
	onSyncServerFailedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onSyncServerFailed")
}

fun onSyncServerFinishEvent(handler: (reinstalled: Boolean) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onSyncServerFinishHandlerIDs.push(token)
	onSyncServerFinishHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onSyncServerFinish")
}

/**
 * Unlike the sync start, finish and failed events, this one passes a Number to its handlers.
 */
fun onSyncServerProgressEvent(handler: (progress: Number) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onSyncServerProgressHandlerIDs.push(token)
	onSyncServerProgressHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onSyncServerProgress")
}

fun onSyncServerStartEvent(handler: (reinstalled: Boolean) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onSyncServerStartHandlerIDs.push(token)
	onSyncServerStartHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onSyncServerStart")
}

fun onSendMessageProgressEvent(handler: (payload: OpenIMSendMessageProgressEvent) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onSendMessageProgressHandlerIDs.push(token)
	onSendMessageProgressHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onSendMessageProgress")
}

fun onUploadFileProgressEvent(handler: (payload: OpenIMUploadFileProgressEvent) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onUploadFileProgressHandlerIDs.push(token)
	onUploadFileProgressHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onUploadFileProgress")
}

fun onUploadLogsProgressEvent(handler: (payload: OpenIMUploadLogsProgressEvent) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onUploadLogsProgressHandlerIDs.push(token)
	onUploadLogsProgressHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onUploadLogsProgress")
}

fun onTotalUnreadMessageCountChangedEvent(handler: (totalUnreadCount: Number) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onTotalUnreadMessageCountChangedHandlerIDs.push(token)
	onTotalUnreadMessageCountChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onTotalUnreadMessageCountChanged")
}

/**
 * The payload arrives as a raw String, and no parsing is done here.
 */
fun onRecvCustomBusinessMessageEvent(handler: (businessMessage: String) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onRecvCustomBusinessMessageHandlerIDs.push(token)
	onRecvCustomBusinessMessageHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onRecvCustomBusinessMessage")
}

fun onBlackAddedEvent(handler: (item: OpenIMBlackUserItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onBlackAddedHandlerIDs.push(token)
	onBlackAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onBlackAdded")
}

fun onBlackDeletedEvent(handler: (item: OpenIMBlackUserItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onBlackDeletedHandlerIDs.push(token)
	onBlackDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onBlackDeleted")
}

fun onFriendAddedEvent(handler: (item: OpenIMFriendUserItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onFriendAddedHandlerIDs.push(token)
	onFriendAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onFriendAdded")
}

fun onFriendApplicationAcceptedEvent(handler: (item: OpenIMFriendApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onFriendApplicationAcceptedHandlerIDs.push(token)
	onFriendApplicationAcceptedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onFriendApplicationAccepted")
}

fun onFriendApplicationAddedEvent(handler: (item: OpenIMFriendApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onFriendApplicationAddedHandlerIDs.push(token)
	onFriendApplicationAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onFriendApplicationAdded")
}

/**
 * Same steps as the others. The pair it pushes into must follow the same index rule as every other
 * ID and handler pair.
 */
fun onFriendApplicationDeletedEvent(handler: (item: OpenIMFriendApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onFriendApplicationDeletedHandlerIDs.push(token)
	onFriendApplicationDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onFriendApplicationDeleted")
}

/**
 * Same steps as the others. The pair it pushes into must follow the same index rule as every other
 * ID and handler pair.
 */
fun onFriendApplicationRejectedEvent(handler: (item: OpenIMFriendApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onFriendApplicationRejectedHandlerIDs.push(token)
	onFriendApplicationRejectedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onFriendApplicationRejected")
}
