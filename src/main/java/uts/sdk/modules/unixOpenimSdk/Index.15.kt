package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.plus
import io.dcloud.uts.toString

/**
 * Each Handlers list is paired with the HandlerIDs list below it by index: the ID at position i
 * belongs to the handler at position i. Any removal must take out the same index from both lists,
 * or later IDs will point at the wrong handler.
 */
private var onFriendDeletedHandlers: UTSArray<(OpenIMFriendUserItem) -> Unit> = UTSArray()
private var onFriendDeletedHandlerIDs: UTSArray<String> = UTSArray()
private var onFriendInfoChangedHandlers: UTSArray<(OpenIMFriendUserItem) -> Unit> = UTSArray()
private var onFriendInfoChangedHandlerIDs: UTSArray<String> = UTSArray()
private var onGroupApplicationAcceptedHandlers: UTSArray<(OpenIMGroupApplicationItem) -> Unit> = UTSArray()
private var onGroupApplicationAcceptedHandlerIDs: UTSArray<String> = UTSArray()
private var onGroupApplicationAddedHandlers: UTSArray<(OpenIMGroupApplicationItem) -> Unit> = UTSArray()
private var onGroupApplicationAddedHandlerIDs: UTSArray<String> = UTSArray()
private var onGroupApplicationDeletedHandlers: UTSArray<(OpenIMGroupApplicationItem) -> Unit> = UTSArray()
private var onGroupApplicationDeletedHandlerIDs: UTSArray<String> = UTSArray()
private var onGroupApplicationRejectedHandlers: UTSArray<(OpenIMGroupApplicationItem) -> Unit> = UTSArray()
private var onGroupApplicationRejectedHandlerIDs: UTSArray<String> = UTSArray()
private var onGroupDismissedHandlers: UTSArray<(OpenIMGroupItem) -> Unit> = UTSArray()
private var onGroupDismissedHandlerIDs: UTSArray<String> = UTSArray()
private var onGroupInfoChangedHandlers: UTSArray<(OpenIMGroupItem) -> Unit> = UTSArray()
private var onGroupInfoChangedHandlerIDs: UTSArray<String> = UTSArray()
private var onGroupMemberAddedHandlers: UTSArray<(OpenIMGroupMemberItem) -> Unit> = UTSArray()
private var onGroupMemberAddedHandlerIDs: UTSArray<String> = UTSArray()
private var onGroupMemberDeletedHandlers: UTSArray<(OpenIMGroupMemberItem) -> Unit> = UTSArray()
private var onGroupMemberDeletedHandlerIDs: UTSArray<String> = UTSArray()
private var onGroupMemberInfoChangedHandlers: UTSArray<(OpenIMGroupMemberItem) -> Unit> = UTSArray()
private var onGroupMemberInfoChangedHandlerIDs: UTSArray<String> = UTSArray()
private var onJoinedGroupAddedHandlers: UTSArray<(OpenIMGroupItem) -> Unit> = UTSArray()
private var onJoinedGroupAddedHandlerIDs: UTSArray<String> = UTSArray()
private var onJoinedGroupDeletedHandlers: UTSArray<(OpenIMGroupItem) -> Unit> = UTSArray()
private var onJoinedGroupDeletedHandlerIDs: UTSArray<String> = UTSArray()
private var onSelfInfoUpdatedHandlers: UTSArray<(OpenIMUserInfo) -> Unit> = UTSArray()
private var onSelfInfoUpdatedHandlerIDs: UTSArray<String> = UTSArray()
private var onUserStatusChangedHandlers: UTSArray<(OpenIMUserStatusListResult) -> Unit> = UTSArray()
private var onUserStatusChangedHandlerIDs: UTSArray<String> = UTSArray()
// Running counter; each subscription gets its base-10 string as ID.
private var nextEventHandlerID: Number = 1

/**
 * All subscribe functions follow this pattern. Registering the same function twice adds two
 * entries with two distinct IDs; nothing here checks for duplicates.
 */
fun onFriendDeletedEvent(handler: (OpenIMFriendUserItem) -> Unit): OpenIMSDKEventSubscription {
	// This runs on every subscribe call, before the handler is stored.
	ensureNativeEventsBound()
	// The counter is shared by every event kind, so an ID is unique across all of them, not just
	// within one list. For example, counter 12 gives "12", and the next subscription of any kind
	// gets "13".
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	// The ID is pushed before the handler so the two lists grow together and their indexes stay
	// matched.
	onFriendDeletedHandlerIDs.push(subscriptionID)
	onFriendDeletedHandlers.push(handler)
	// The event name is returned along with the ID, so the subscription says which pair of lists
	// holds its entry.
	return OpenIMSDKEventSubscription(subscriptionID, "onFriendDeleted");
}

fun onFriendInfoChangedEvent(handler: (OpenIMFriendUserItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onFriendInfoChangedHandlerIDs.push(subscriptionID)
	onFriendInfoChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onFriendInfoChanged");
}

fun onGroupApplicationAcceptedEvent(handler: (OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupApplicationAcceptedHandlerIDs.push(subscriptionID)
	onGroupApplicationAcceptedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupApplicationAccepted");
}

fun onGroupApplicationAddedEvent(handler: (OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupApplicationAddedHandlerIDs.push(subscriptionID)
	onGroupApplicationAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupApplicationAdded");
}

fun onGroupApplicationDeletedEvent(handler: (OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupApplicationDeletedHandlerIDs.push(subscriptionID)
	onGroupApplicationDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupApplicationDeleted");
}

fun onGroupApplicationRejectedEvent(handler: (OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupApplicationRejectedHandlerIDs.push(subscriptionID)
	onGroupApplicationRejectedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupApplicationRejected");
}

fun onGroupDismissedEvent(handler: (OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupDismissedHandlerIDs.push(subscriptionID)
	onGroupDismissedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupDismissed");
}

fun onGroupInfoChangedEvent(handler: (OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupInfoChangedHandlerIDs.push(subscriptionID)
	onGroupInfoChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupInfoChanged");
}

fun onGroupMemberAddedEvent(handler: (OpenIMGroupMemberItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupMemberAddedHandlerIDs.push(subscriptionID)
	onGroupMemberAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupMemberAdded");
}

fun onGroupMemberDeletedEvent(handler: (OpenIMGroupMemberItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupMemberDeletedHandlerIDs.push(subscriptionID)
	onGroupMemberDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupMemberDeleted");
}

fun onGroupMemberInfoChangedEvent(handler: (OpenIMGroupMemberItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupMemberInfoChangedHandlerIDs.push(subscriptionID)
	onGroupMemberInfoChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupMemberInfoChanged");
}

fun onJoinedGroupAddedEvent(handler: (OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onJoinedGroupAddedHandlerIDs.push(subscriptionID)
	onJoinedGroupAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onJoinedGroupAdded");
}

fun onJoinedGroupDeletedEvent(handler: (OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onJoinedGroupDeletedHandlerIDs.push(subscriptionID)
	onJoinedGroupDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onJoinedGroupDeleted");
}

fun onSelfInfoUpdatedEvent(handler: (OpenIMUserInfo) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onSelfInfoUpdatedHandlerIDs.push(subscriptionID)
	onSelfInfoUpdatedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onSelfInfoUpdated");
}

fun onUserStatusChangedEvent(handler: (OpenIMUserStatusListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onUserStatusChangedHandlerIDs.push(subscriptionID)
	onUserStatusChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onUserStatusChanged");
}

/**
 * Message status codes start at 0, with 0 meaning not exist.
 */
val OpenIMMessageStatusNotExist: Number = 0;

val OpenIMMessageStatusSending: Number = 1;

val OpenIMMessageStatusSucceed: Number = 2;

val OpenIMMessageStatusFailed: Number = 3;

val OpenIMMessageStatusDeleted: Number = 4;

val OpenIMMessageStatusFiltered: Number = 5;

/**
 * Platform codes start at 1, and 0 is not assigned. The values are numbered one after another up
 * to 11.
 */
val OpenIMPlatformIOS: Number = 1;

val OpenIMPlatformAndroid: Number = 2;

val OpenIMPlatformWindows: Number = 3;

val OpenIMPlatformMacOSX: Number = 4;

val OpenIMPlatformWeb: Number = 5;

val OpenIMPlatformMiniWeb: Number = 6;

val OpenIMPlatformLinux: Number = 7;

val OpenIMPlatformAndroidPad: Number = 8;

val OpenIMPlatformIPad: Number = 9;

val OpenIMPlatformAdmin: Number = 10;

val OpenIMPlatformHarmony: Number = 11;

/**
 * Log levels start at 0 with the most severe level. Higher numbers mean more detailed logging, up
 * to 6.
 */
val OpenIMLogLevelPanic: Number = 0;

val OpenIMLogLevelFatal: Number = 1;

val OpenIMLogLevelError: Number = 2;

val OpenIMLogLevelWarn: Number = 3;

val OpenIMLogLevelInfo: Number = 4;

val OpenIMLogLevelDebug: Number = 5;

val OpenIMLogLevelVerbose: Number = 6;

/**
 * Message type codes from 101 upward are content types. The numbering has gaps, so there is no
 * constant for 112, 116 or 118.
 */
val OpenIMMessageTypeText: Number = 101;

val OpenIMMessageTypePicture: Number = 102;

val OpenIMMessageTypeVoice: Number = 103;

val OpenIMMessageTypeVideo: Number = 104;

val OpenIMMessageTypeFile: Number = 105;

val OpenIMMessageTypeAtText: Number = 106;

val OpenIMMessageTypeMerge: Number = 107;

val OpenIMMessageTypeCard: Number = 108;

val OpenIMMessageTypeLocation: Number = 109;

val OpenIMMessageTypeCustom: Number = 110;

val OpenIMMessageTypeRevoke: Number = 111;

/**
 * The numbering goes from 111 to 113, so 112 has no name here.
 */
val OpenIMMessageTypeTyping: Number = 113;

val OpenIMMessageTypeQuote: Number = 114;

val OpenIMMessageTypeFace: Number = 115;

/**
 * After 115 the numbering goes to 117, so 116 has no name here.
 */
val OpenIMMessageTypeAdvancedText: Number = 117;

/**
 * After 117 the numbering goes to 119, so 118 has no name here.
 */
val OpenIMMessageTypeMarkdownText: Number = 119;

val OpenIMMessageTypeCustomNotTriggerConversation: Number = 120;

val OpenIMMessageTypeCustomOnlineOnly: Number = 121;

val OpenIMMessageTypeReactionModifier: Number = 122;

val OpenIMMessageTypeReactionDeleter: Number = 123;

val OpenIMMessageTypeStream: Number = 124;

/**
 * A separate range starts at 200, apart from the 101 to 124 content types.
 */
val OpenIMMessageTypeCommon: Number = 200;

val OpenIMMessageTypeGroupMsg: Number = 201;

val OpenIMMessageTypeSignalMsg: Number = 202;

val OpenIMMessageTypeCustomNotification: Number = 203;

/**
 * Friend-related notification types form their own range, starting at 1201 and running up to 1206.
 */
val OpenIMMessageTypeFriendApplicationApproved: Number = 1201;

val OpenIMMessageTypeFriendApplicationRejected: Number = 1202;

val OpenIMMessageTypeFriendApplication: Number = 1203;

val OpenIMMessageTypeFriendAdded: Number = 1204;

val OpenIMMessageTypeFriendDeleted: Number = 1205;

val OpenIMMessageTypeFriendRemarkSet: Number = 1206;
