/*
 * Routes events from the native driver to registered handlers, and exports the numeric constants
 * for message status, platform, log level, message type, session type and login status. Each
 * subscribe function first makes sure the native sink is installed once, then stores the handler
 * with a decimal-string ID from one shared counter, in a pair of module arrays kept for that
 * event. When the driver calls back, emitSDKEvent picks the pair by event name, turns the payload
 * into that event's argument with the matching parser, and calls a snapshot of the handlers,
 * logging any throw and carrying on. offSDKEvent removes one ID by rebuilding its pair,
 * offAllSDKEvents empties a pair, and the ByJs functions adapt UTSCallback objects to the same
 * entry points. All this state lives in top-level variables shared by every caller in the process.
 */
@file:JvmMultifileClass
@file:JvmName("IndexKt")

package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.parseFloat
import io.dcloud.uts.plus
import io.dcloud.uts.toDeferred
import io.dcloud.uts.toString
import io.dcloud.uts.utsArrayOf
import kotlin.Unit
import kotlinx.coroutines.Deferred

/**
 * Set to true only by ensureNativeEventsBound, and only after bindNativeEvents has returned. If
 * binding throws, the flag stays false and the next subscription tries to bind again. Calling
 * bindNativeEvents directly leaves the flag untouched.
 */
private var nativeEventsBound: Boolean = false;

/**
 * Built once when this file's top-level state is initialised, then shared through
 * getNativeParserHelpers. The function references are passed by position, so their order must
 * follow the constructor's parameter order. The first group holds the parse functions and the last
 * five hold the parameter readers and field checks.
 */
private val nativeParserHelpers = NativeParserHelpers(::parseNativeAny,
    ::parseNativeJSONObjectListData,
    ::parseNativeConversationItemData,
    ::parseNativeConversationListData,
    ::parseNativeUserInfoData,
    ::parseNativeUserInfoListData,
    ::parseNativeFriendUserListData,
    ::parseNativeBlackUserListData,
    ::parseNativeGroupData,
    ::parseNativeGroupListData,
    ::parseNativeGroupMemberListData,
    ::parseNativeFriendApplicationListData,
    ::parseNativeGroupApplicationListData,
    ::parseNativeMessageData,
    ::parseNativeMessageListData,
    ::parseNativeAdvancedHistoryMessageListData,
    ::parseNativeStringListData,
    ::readStringParam,
    ::readNumberParam,
    ::readBooleanParam,
    ::isRequiredField,
    ::isOptionalNumberField);

/**
 * Gives other files in the module the single helper bundle built above. Every call returns that
 * same instance, so nothing here creates a second copy.
 */
internal fun getNativeParserHelpers(): NativeParserHelpers {
	return nativeParserHelpers
}

/**
 * Each event owns two arrays that change in step: a handler list and an ID list. The handler at
 * index k was registered under the ID at index k. The on*Event functions push one entry to each,
 * the remove*Handler functions rebuild both together, and offAllSDKEvents resets both, so any new
 * code must never push to only one of them.
 */
private var onConnectingHandlers: UTSArray<() -> Unit> = utsArrayOf();

/**
 * IDs come from nextEventHandlerID as decimal strings, so they are unique across all events and
 * not just within this one. Removal finds an entry by string equality on these values.
 */
private var onConnectingHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Like the other no-argument lists, these handlers get nothing from the payload, errCode or errMsg
 * that emitSDKEvent receives for this event.
 */
private var onConnectSuccessHandlers: UTSArray<() -> Unit> = utsArrayOf();

private var onConnectSuccessHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives errCode and errMsg exactly as passed to emitSDKEvent. Together with the token-invalid
 * list, it is one of only two handler lists that ever see those two values.
 */
private var onConnectFailedHandlers: UTSArray<(errCode: Number, errMsg: String) -> Unit> = utsArrayOf();

private var onConnectFailedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * No-argument handlers. emitSDKEvent calls them for the onKickedOffline event name and ignores
 * that event's payload.
 */
private var onKickedOfflineHandlers: UTSArray<() -> Unit> = utsArrayOf();

private var onKickedOfflineHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Filled only by onUserTokenExpiredEvent. Its handlers take no arguments, so the payload of this
 * event is discarded.
 */
private var onUserTokenExpiredHandlers: UTSArray<() -> Unit> = utsArrayOf();

private var onUserTokenExpiredHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Same two-argument shape as the connect-failed list. The payload string is not passed on for this
 * event, only the code and message.
 */
private var onUserTokenInvalidHandlers: UTSArray<(errCode: Number, errMsg: String) -> Unit> = utsArrayOf();

private var onUserTokenInvalidHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Fed by two native events: a single-message onRecvNewMessage, and each item of an
 * onRecvNewMessages batch. A handler here therefore also sees batch arrivals, one message at a
 * time.
 */
private var onRecvNewMessageHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf();

private var onRecvNewMessageHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Fed both by the single offline-message event and by each item of an onRecvOfflineNewMessages
 * batch, just as the online list is.
 */
private var onRecvOfflineNewMessageHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf();

private var onRecvOfflineNewMessageHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Fed only by the single-message event of the same name. No batch event forwards its items to this
 * list.
 */
private var onRecvOnlineOnlyMessageHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf();

private var onRecvOnlineOnlyMessageHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives the payload parsed with parseNativeMessage, the same parser the new-message events use.
 */
private var onMsgDeletedHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf();

private var onMsgDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives the payload parsed with parseNativeMessageRevoked, not the general message parser.
 */
private var onNewRecvMessageRevokedHandlers: UTSArray<(messageRevoked: OpenIMMessageRevokedItem) -> Unit> = utsArrayOf();

private var onNewRecvMessageRevokedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives a receipt list parsed from the payload by parseNativeMessageReceiptList.
 */
private var onRecvC2CReadReceiptHandlers: UTSArray<(receiptList: OpenIMMessageReceiptListResult) -> Unit> = utsArrayOf();

private var onRecvC2CReadReceiptHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Batch handlers receive the whole parsed list. They run before the per-item pass that feeds
 * onRecvNewMessageHandlers from the same event.
 */
private var onRecvNewMessagesHandlers: UTSArray<(messageList: OpenIMMessageListResult) -> Unit> = utsArrayOf();

private var onRecvNewMessagesHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Offline counterpart of the batch list. Its handlers run before each item is handed to
 * onRecvOfflineNewMessageHandlers.
 */
private var onRecvOfflineNewMessagesHandlers: UTSArray<(messageList: OpenIMMessageListResult) -> Unit> = utsArrayOf();

private var onRecvOfflineNewMessagesHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Shares parseNativeConversationEventList with onNewConversation, so both lists receive the same
 * result type.
 */
private var onConversationChangedHandlers: UTSArray<(conversationList: OpenIMConversationListResult) -> Unit> = utsArrayOf();

private var onConversationChangedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives one input-status item per event, parsed by parseNativeConversationInputStatus.
 */
private var onConversationUserInputStatusChangedHandlers: UTSArray<(event: OpenIMConversationInputStatusItem) -> Unit> = utsArrayOf();

private var onConversationUserInputStatusChangedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Handlers get a conversation list, built by the same parser as the one for changed conversations.
 */
private var onNewConversationHandlers: UTSArray<(conversationList: OpenIMConversationListResult) -> Unit> = utsArrayOf();

private var onNewConversationHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * The Boolean is true only when the payload is exactly the text "true". The same rule applies to
 * the finish and start lists.
 */
private var onSyncServerFailedHandlers: UTSArray<(reinstalled: Boolean) -> Unit> = utsArrayOf();

private var onSyncServerFailedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives the same payload == "true" flag as the failed and start lists.
 */
private var onSyncServerFinishHandlers: UTSArray<(reinstalled: Boolean) -> Unit> = utsArrayOf();

private var onSyncServerFinishHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives parseFloat of the payload text, so a payload of "45" arrives as 45.
 */
private var onSyncServerProgressHandlers: UTSArray<(progress: Number) -> Unit> = utsArrayOf();

private var onSyncServerProgressHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Boolean handlers. This is the third sync list that uses the exact "true" comparison.
 */
private var onSyncServerStartHandlers: UTSArray<(reinstalled: Boolean) -> Unit> = utsArrayOf();

private var onSyncServerStartHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives an event object built by parseSendMessageProgress from the payload JSON.
 */
private var onSendMessageProgressHandlers: UTSArray<(event: OpenIMSendMessageProgressEvent) -> Unit> = utsArrayOf();

private var onSendMessageProgressHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives the result of parseNativeUploadFileProgressEvent. A null result is reported as a
 * handler failure.
 */
private var onUploadFileProgressHandlers: UTSArray<(event: OpenIMUploadFileProgressEvent) -> Unit> = utsArrayOf();

private var onUploadFileProgressHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives the result of parseNativeUploadLogsProgressEvent for each native progress callback.
 */
private var onUploadLogsProgressHandlers: UTSArray<(event: OpenIMUploadLogsProgressEvent) -> Unit> = utsArrayOf();

private var onUploadLogsProgressHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives parseFloat of the payload. A payload of "12" gives 12, with no rounding or range check
 * applied here.
 */
private var onTotalUnreadMessageCountChangedHandlers: UTSArray<(totalUnreadCount: Number) -> Unit> = utsArrayOf();

private var onTotalUnreadMessageCountChangedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * The only list whose handlers receive the payload string unchanged. Nothing is parsed for this
 * event.
 */
private var onRecvCustomBusinessMessageHandlers: UTSArray<(body: String) -> Unit> = utsArrayOf();

private var onRecvCustomBusinessMessageHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * The added and deleted block lists both use parseNativeBlackUserObject, so their handlers get the
 * same item type.
 */
private var onBlackAddedHandlers: UTSArray<(item: OpenIMBlackUserItem) -> Unit> = utsArrayOf();

private var onBlackAddedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Filled by onBlackDeletedEvent. Its removal goes through removeOnBlackDeletedHandler.
 */
private var onBlackDeletedHandlers: UTSArray<(item: OpenIMBlackUserItem) -> Unit> = utsArrayOf();

private var onBlackDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * The added, deleted and info-changed friend lists all receive items from parseNativeFriendObject.
 */
private var onFriendAddedHandlers: UTSArray<(userInfo: OpenIMFriendUserItem) -> Unit> = utsArrayOf();

private var onFriendAddedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * The four friend-application lists all use parseNativeFriendApplicationObject and differ only in
 * the event name that triggers them.
 */
private var onFriendApplicationAcceptedHandlers: UTSArray<(application: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf();

private var onFriendApplicationAcceptedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Friend-application handlers triggered only by the onFriendApplicationAdded event name.
 */
private var onFriendApplicationAddedHandlers: UTSArray<(application: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf();

private var onFriendApplicationAddedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Friend-application handlers triggered only by the onFriendApplicationDeleted event name.
 */
private var onFriendApplicationDeletedHandlers: UTSArray<(application: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf();

private var onFriendApplicationDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Friend-application handlers triggered only by the onFriendApplicationRejected event name.
 */
private var onFriendApplicationRejectedHandlers: UTSArray<(application: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf();

private var onFriendApplicationRejectedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Friend-item handlers for deletions. They share the parser with the added and info-changed lists.
 */
private var onFriendDeletedHandlers: UTSArray<(userInfo: OpenIMFriendUserItem) -> Unit> = utsArrayOf();

private var onFriendDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Friend-item handlers for info changes, parsed the same way as added and deleted friends.
 */
private var onFriendInfoChangedHandlers: UTSArray<(userInfo: OpenIMFriendUserItem) -> Unit> = utsArrayOf();

private var onFriendInfoChangedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * The four group-application lists all use parseNativeGroupApplicationObject.
 */
private var onGroupApplicationAcceptedHandlers: UTSArray<(application: OpenIMGroupApplicationItem) -> Unit> = utsArrayOf();

private var onGroupApplicationAcceptedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Group-application handlers triggered only by the onGroupApplicationAdded event name.
 */
private var onGroupApplicationAddedHandlers: UTSArray<(application: OpenIMGroupApplicationItem) -> Unit> = utsArrayOf();

private var onGroupApplicationAddedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Group-application handlers triggered only by the onGroupApplicationDeleted event name.
 */
private var onGroupApplicationDeletedHandlers: UTSArray<(application: OpenIMGroupApplicationItem) -> Unit> = utsArrayOf();

private var onGroupApplicationDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Group-application handlers triggered only by the onGroupApplicationRejected event name.
 */
private var onGroupApplicationRejectedHandlers: UTSArray<(application: OpenIMGroupApplicationItem) -> Unit> = utsArrayOf();

private var onGroupApplicationRejectedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * The dismissed, info-changed, joined-added and joined-deleted lists all receive items from
 * parseNativeGroupObject.
 */
private var onGroupDismissedHandlers: UTSArray<(groupInfo: OpenIMGroupItem) -> Unit> = utsArrayOf();

private var onGroupDismissedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Group-item handlers for info changes, parsed by the same group parser as dismissals.
 */
private var onGroupInfoChangedHandlers: UTSArray<(groupInfo: OpenIMGroupItem) -> Unit> = utsArrayOf();

private var onGroupInfoChangedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * The three member lists, for added, deleted and info-changed, all use
 * parseNativeGroupMemberObject.
 */
private var onGroupMemberAddedHandlers: UTSArray<(groupMemberInfo: OpenIMGroupMemberItem) -> Unit> = utsArrayOf();

private var onGroupMemberAddedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Member-item handlers for deletions, parsed the same way as additions.
 */
private var onGroupMemberDeletedHandlers: UTSArray<(groupMemberInfo: OpenIMGroupMemberItem) -> Unit> = utsArrayOf();

private var onGroupMemberDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Member-item handlers for info changes, sharing the member parser with added and deleted.
 */
private var onGroupMemberInfoChangedHandlers: UTSArray<(groupMemberInfo: OpenIMGroupMemberItem) -> Unit> = utsArrayOf();

private var onGroupMemberInfoChangedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Group-item handlers for groups added to the joined set.
 */
private var onJoinedGroupAddedHandlers: UTSArray<(groupInfo: OpenIMGroupItem) -> Unit> = utsArrayOf();

private var onJoinedGroupAddedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Group-item handlers for groups removed from the joined set.
 */
private var onJoinedGroupDeletedHandlers: UTSArray<(groupInfo: OpenIMGroupItem) -> Unit> = utsArrayOf();

private var onJoinedGroupDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives a user object from parseNativeUserObject whenever the onSelfInfoUpdated event arrives.
 */
private var onSelfInfoUpdatedHandlers: UTSArray<(userInfo: OpenIMUserInfo) -> Unit> = utsArrayOf();

private var onSelfInfoUpdatedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Receives a status list from parseNativeUserStatusEventList, one call per native event.
 */
private var onUserStatusChangedHandlers: UTSArray<(userStatusList: OpenIMUserStatusListResult) -> Unit> = utsArrayOf();

private var onUserStatusChangedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * One counter for every event. Each subscription takes the current value as a base-10 string and
 * then increments it, so the first three subscriptions of any kind get "0", "1" and "2". Nothing
 * in this file resets or lowers it, so an ID is never handed out twice, even after removal or
 * offAll.
 */
private var nextEventHandlerID: Number = 0

/**
 * Public message status codes from 0 to 5 in the order listed. They are exported for callers and
 * are not read anywhere in this file.
 */
val OpenIMMessageStatusNotExist: Number = 0
val OpenIMMessageStatusSending: Number = 1
val OpenIMMessageStatusSucceed: Number = 2
val OpenIMMessageStatusFailed: Number = 3
val OpenIMMessageStatusDeleted: Number = 4
val OpenIMMessageStatusFiltered: Number = 5

/**
 * Platform identifiers run from 1 to 11 with no entry for 0, so a zero platform value matches none
 * of these names.
 */
val OpenIMPlatformIOS: Number = 1
val OpenIMPlatformAndroid: Number = 2
val OpenIMPlatformWindows: Number = 3
val OpenIMPlatformMacOSX: Number = 4
val OpenIMPlatformWeb: Number = 5
val OpenIMPlatformMiniWeb: Number = 6
val OpenIMPlatformLinux: Number = 7
val OpenIMPlatformAndroidPad: Number = 8
val OpenIMPlatformIPad: Number = 9
val OpenIMPlatformAdmin: Number = 10
val OpenIMPlatformHarmony: Number = 11

/**
 * Log levels run from 0 for Panic up to 6 for Verbose, in the order listed.
 */
val OpenIMLogLevelPanic: Number = 0
val OpenIMLogLevelFatal: Number = 1
val OpenIMLogLevelError: Number = 2
val OpenIMLogLevelWarn: Number = 3
val OpenIMLogLevelInfo: Number = 4
val OpenIMLogLevelDebug: Number = 5
val OpenIMLogLevelVerbose: Number = 6

/**
 * Message type codes fall into bands: content types from 101, common and group types from 200,
 * notification types from 1201 upward, and further types from 2001. Values in the gaps, such as
 * 112 or 116, have no name here and match no constant.
 */
val OpenIMMessageTypeText: Number = 101
val OpenIMMessageTypePicture: Number = 102
val OpenIMMessageTypeVoice: Number = 103
val OpenIMMessageTypeVideo: Number = 104
val OpenIMMessageTypeFile: Number = 105
val OpenIMMessageTypeAtText: Number = 106
val OpenIMMessageTypeMerge: Number = 107
val OpenIMMessageTypeCard: Number = 108
val OpenIMMessageTypeLocation: Number = 109
val OpenIMMessageTypeCustom: Number = 110
val OpenIMMessageTypeRevoke: Number = 111
val OpenIMMessageTypeTyping: Number = 113
val OpenIMMessageTypeQuote: Number = 114
val OpenIMMessageTypeFace: Number = 115
val OpenIMMessageTypeAdvancedText: Number = 117
val OpenIMMessageTypeMarkdownText: Number = 118
val OpenIMMessageTypeCustomNotTriggerConversation: Number = 119
val OpenIMMessageTypeCustomOnlineOnly: Number = 120
val OpenIMMessageTypeReactionModifier: Number = 121
val OpenIMMessageTypeReactionDeleter: Number = 122
val OpenIMMessageTypeStream: Number = 143
val OpenIMMessageTypeCommon: Number = 200
val OpenIMMessageTypeGroupMsg: Number = 201
val OpenIMMessageTypeSignalMsg: Number = 202
val OpenIMMessageTypeCustomNotification: Number = 203
/**
 * Friend-related notification types take the consecutive values 1201 to 1210.
 */
val OpenIMMessageTypeFriendApplicationApproved: Number = 1201
val OpenIMMessageTypeFriendApplicationRejected: Number = 1202
val OpenIMMessageTypeFriendApplication: Number = 1203
val OpenIMMessageTypeFriendAdded: Number = 1204
val OpenIMMessageTypeFriendDeleted: Number = 1205
val OpenIMMessageTypeFriendRemarkSet: Number = 1206
val OpenIMMessageTypeBlackAdded: Number = 1207
val OpenIMMessageTypeBlackDeleted: Number = 1208
val OpenIMMessageTypeFriendInfoUpdated: Number = 1209
val OpenIMMessageTypeFriendsInfoUpdated: Number = 1210
val OpenIMMessageTypeConversationChanged: Number = 1300
val OpenIMMessageTypeUserInfoUpdated: Number = 1303
val OpenIMMessageTypeUserStatusChanged: Number = 1304
val OpenIMMessageTypeUserSubscribeOnlineStatus: Number = 1308
val OpenIMMessageTypeOANotification: Number = 1400
/**
 * Group notification types take the consecutive values 1501 to 1520.
 */
val OpenIMMessageTypeGroupCreated: Number = 1501
val OpenIMMessageTypeGroupInfoUpdated: Number = 1502
val OpenIMMessageTypeJoinGroupApplication: Number = 1503
val OpenIMMessageTypeMemberQuit: Number = 1504
val OpenIMMessageTypeGroupApplicationAccepted: Number = 1505
val OpenIMMessageTypeGroupApplicationRejected: Number = 1506
val OpenIMMessageTypeGroupOwnerTransferred: Number = 1507
val OpenIMMessageTypeMemberKicked: Number = 1508
val OpenIMMessageTypeMemberInvited: Number = 1509
val OpenIMMessageTypeMemberEnter: Number = 1510
val OpenIMMessageTypeGroupDismissed: Number = 1511
val OpenIMMessageTypeGroupMemberMuted: Number = 1512
val OpenIMMessageTypeGroupMemberCancelMuted: Number = 1513
val OpenIMMessageTypeGroupMuted: Number = 1514
val OpenIMMessageTypeGroupCancelMuted: Number = 1515
val OpenIMMessageTypeGroupMemberInfoUpdated: Number = 1516
val OpenIMMessageTypeGroupMemberSetToAdmin: Number = 1517
val OpenIMMessageTypeGroupMemberSetToOrdinaryUser: Number = 1518
val OpenIMMessageTypeGroupAnnouncementUpdated: Number = 1519
val OpenIMMessageTypeGroupNameUpdated: Number = 1520
val OpenIMMessageTypeSuperGroupUpdated: Number = 1651
val OpenIMMessageTypeMsgDeleted: Number = 1652
val OpenIMMessageTypeBurnMessageChange: Number = 1701
val OpenIMMessageTypeConversationPrivateChat: Number = 1701
val OpenIMMessageTypeConversationUnread: Number = 1702
val OpenIMMessageTypeClearConversation: Number = 1703
val OpenIMMessageTypeConversationGroupChanged: Number = 1704
val OpenIMMessageTypeBusinessNotification: Number = 2001
val OpenIMMessageTypeRevokeMessage: Number = 2101
val OpenIMMessageTypeDeleteMessages: Number = 2102
val OpenIMMessageTypeModifyMessage: Number = 2103
val OpenIMMessageTypeDeleteUserAllMessagesInConversation: Number = 2150
val OpenIMMessageTypeHasReadReceipt: Number = 2200
val OpenIMMessageTypeHasResetUnreadReceipt: Number = 2210
val OpenIMMessageTypeHasGroupReadReceipt: Number = 2300
val OpenIMMessageTypePinned: Number = 2400
val OpenIMMessageTypePinnedRead: Number = 2401
val OpenIMMessageTypeStreamNotification: Number = 2500

/**
 * Session types 1 to 4. As with the other numbered sets here, these are exported values that
 * nothing in this file compares against.
 */
val OpenIMSessionTypeSingle: Number = 1
val OpenIMSessionTypeWriteGroup: Number = 2
val OpenIMSessionTypeGroup: Number = 3
val OpenIMSessionTypeNotification: Number = 4

/**
 * Login status values start at 1, so a zero status matches none of them.
 */
val OpenIMLoginStatusLogout: Number = 1
val OpenIMLoginStatusLogging: Number = 2
val OpenIMLoginStatusLogged: Number = 3

/**
 * Dispatches one native event by name. It picks the handler list for eventName, turns payload into
 * that event's argument type, and calls each handler in registration order. Every case copies the
 * list first and runs each handler inside try/catch, so one failing handler or failed parse is
 * logged and the rest still run. errCode and errMsg are used only by the connect-failed and
 * token-invalid cases. An unknown name is logged and ignored.
 */
fun emitSDKEvent(eventName: String, payload: String, errCode: Number, errMsg: String) {
  // Event names are matched as exact, case-sensitive strings. They must stay identical to the
  // labels in offSDKEvent, offAllSDKEvents and the subscription objects returned by the on*Event
  // functions.
  when (eventName) {
    "onConnecting" -> {
      // The live list is copied first. A handler that calls off or offAll during this dispatch
      // replaces the module array but not this copy, so every handler present at the start still
      // runs once. A handler subscribed during dispatch is pushed to the live array and first runs
      // on the next event.
      val handlers = UTSArray<() -> Unit>()
      var i = 0
      while (i < onConnectingHandlers.length) {
        val handler = onConnectingHandlers[i]
        // Null slots are skipped rather than copied, so the call loop below never gets a missing
        // handler from this list.
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      // i is reused for the call pass. It must be reset to 0 here, because after the copy loop it
      // equals the list length and the call loop would otherwise call nothing.
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          // A no-argument call needs no parsing, so the only failures caught here come from the
          // handler itself.
          try {
            handler()
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onConnecting handler failed", error)
          }
        }
        i += 1
      }
    }
    "onConnectSuccess" -> {
      // Same copy-then-call pattern as onConnecting. The payload string is ignored for this event.
      val handlers = UTSArray<() -> Unit>()
      var i = 0
      while (i < onConnectSuccessHandlers.length) {
        val handler = onConnectSuccessHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler()
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onConnectSuccess handler failed", error)
          }
        }
        i += 1
      }
    }
    "onConnectFailed" -> {
      // Typed with two parameters so errCode and errMsg can be handed over without conversion.
      val handlers = UTSArray<(errCode: Number, errMsg: String) -> Unit>()
      var i = 0
      while (i < onConnectFailedHandlers.length) {
        val handler = onConnectFailedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // errCode and errMsg come straight from the native sink with no parsing or defaults,
            // so a handler sees exactly what the driver sent.
            handler(errCode, errMsg)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onConnectFailed handler failed", error)
          }
        }
        i += 1
      }
    }
    "onKickedOffline" -> {
      // An event without a payload. A handler exception is logged under the onKickedOffline label
      // and the remaining handlers still run.
      val handlers = UTSArray<() -> Unit>()
      var i = 0
      while (i < onKickedOfflineHandlers.length) {
        val handler = onKickedOfflineHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler()
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onKickedOffline handler failed", error)
          }
        }
        i += 1
      }
    }
    "onUserTokenExpired" -> {
      // Copy of the token-expired handlers. Their call takes no arguments, so a throw here can
      // only come from the handler.
      val handlers = UTSArray<() -> Unit>()
      var i = 0
      while (i < onUserTokenExpiredHandlers.length) {
        val handler = onUserTokenExpiredHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler()
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onUserTokenExpired handler failed", error)
          }
        }
        i += 1
      }
    }
    "onUserTokenInvalid" -> {
      // Snapshot of the two-argument token-invalid handlers, called with the same errCode and
      // errMsg pair as connect failures.
      val handlers = UTSArray<(errCode: Number, errMsg: String) -> Unit>()
      var i = 0
      while (i < onUserTokenInvalidHandlers.length) {
        val handler = onUserTokenInvalidHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // The values pass through unchanged. If the driver sends errCode 0 and an empty
            // errMsg, that is what each handler receives.
            handler(errCode, errMsg)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onUserTokenInvalid handler failed", error)
          }
        }
        i += 1
      }
    }
    "onRecvNewMessage" -> {
      // Snapshot of single-message handlers for a native onRecvNewMessage event. The batch case
      // below takes its own separate snapshot of this same list.
      val handlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
      var i = 0
      while (i < onRecvNewMessageHandlers.length) {
        val handler = onRecvNewMessageHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // The payload is parsed inside the try, once per handler, so every handler gets the
            // result of its own parse. With 3 handlers the payload is parsed 3 times. A parse
            // exception, or a payload that parses to null, is caught here and logged under this
            // event's handler message, once for each handler.
            handler(parseNativeMessage(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvNewMessage handler failed", error)
          }
        }
        i += 1
      }
    }
    "onRecvNewMessages" -> {
      // A batch event feeds two groups: first the list handlers with the whole parsed result, then
      // each single-message handler once per item.
      val handlers = UTSArray<(result: OpenIMMessageListResult) -> Unit>()
      var i = 0
      while (i < onRecvNewMessagesHandlers.length) {
        val handler = onRecvNewMessagesHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // Each list handler triggers its own parse inside its own try. With two list handlers
            // the payload is parsed twice here, plus once more below for the per-item pass. A null
            // parse result fails the !! and is logged as that handler's failure.
            handler(parseNativeMessageEventList(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvNewMessages handler failed", error)
          }
        }
        i += 1
      }
      // Parsed one more time, outside the handler loop. A null result skips the per-item pass
      // entirely, so single-message handlers get nothing from this batch.
      val messageResult = parseNativeMessageEventList(payload)
      if (messageResult != null) {
        // This second snapshot is taken after the list handlers have run. A single-message handler
        // that a list handler added or removed during its call is therefore already reflected
        // here.
        val messageHandlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
        i = 0
        while (i < onRecvNewMessageHandlers.length) {
          val handler = onRecvNewMessageHandlers[i]
          if (handler != null) {
            messageHandlers.push(handler)
          }
          i += 1
        }
        // Outer loop over messages, inner loop over handlers. With 3 messages and handlers A and
        // B, the calls go A(m1), B(m1), A(m2), B(m2), A(m3), B(m3).
        var j = 0
        while (j < messageResult.messages.length) {
          val item = messageResult.messages[j]
          // Null items in the parsed list are skipped without calling any handler and without
          // logging.
          if (item != null) {
            i = 0
            while (i < messageHandlers.length) {
              val handler = messageHandlers[i]
              if (handler != null) {
                // A throw here is logged under the single-message label and skips only that one
                // call. The same handler still receives the next message.
                try {
                  handler(item)
                } catch (error: Throwable) {
                  console.error("[unix-openim-sdk] onRecvNewMessage handler failed", error)
                }
              }
              i += 1
            }
          }
          j += 1
        }
      }
    }
    "onRecvOfflineNewMessage" -> {
      // Snapshot for a single offline message. Each handler call parses the payload again with
      // parseNativeMessage inside its own try.
      val handlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
      var i = 0
      while (i < onRecvOfflineNewMessageHandlers.length) {
        val handler = onRecvOfflineNewMessageHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // The !! turns a null parse result into an exception. The catch below logs it once per
            // handler.
            handler(parseNativeMessage(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvOfflineNewMessage handler failed", error)
          }
        }
        i += 1
      }
    }
    "onRecvOfflineNewMessages" -> {
      // Snapshot of the offline batch handlers, taken before the per-item pass builds its own
      // snapshot of the single offline list.
      val handlers = UTSArray<(result: OpenIMMessageListResult) -> Unit>()
      var i = 0
      while (i < onRecvOfflineNewMessagesHandlers.length) {
        val handler = onRecvOfflineNewMessagesHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // Mirrors the online batch case. Each list handler gets its own freshly parsed result,
            // and parse failures count as that handler's failure.
            handler(parseNativeMessageEventList(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvOfflineNewMessages handler failed", error)
          }
        }
        i += 1
      }
      // Parsed again for the per-item pass. The items go to the offline single-message list, not
      // the online one.
      val messageResult = parseNativeMessageEventList(payload)
      if (messageResult != null) {
        // Collected after the batch handlers return, so subscription changes those handlers made
        // are already visible here.
        val messageHandlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
        i = 0
        while (i < onRecvOfflineNewMessageHandlers.length) {
          val handler = onRecvOfflineNewMessageHandlers[i]
          if (handler != null) {
            messageHandlers.push(handler)
          }
          i += 1
        }
        var j = 0
        while (j < messageResult.messages.length) {
          val item = messageResult.messages[j]
          // A null entry in the offline batch is passed over. The remaining items are still
          // delivered in list order.
          if (item != null) {
            i = 0
            while (i < messageHandlers.length) {
              val handler = messageHandlers[i]
              if (handler != null) {
                try {
                  handler(item)
                } catch (error: Throwable) {
                  console.error("[unix-openim-sdk] onRecvOfflineNewMessage handler failed", error)
                }
              }
              i += 1
            }
          }
          j += 1
        }
      }
    }
    "onRecvOnlineOnlyMessage" -> {
      // Only single-message dispatch exists for this event. No batch path reaches these handlers.
      val handlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
      var i = 0
      while (i < onRecvOnlineOnlyMessageHandlers.length) {
        val handler = onRecvOnlineOnlyMessageHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // Parses with the same message parser as the other single-message events. Each handler
            // triggers its own parse.
            handler(parseNativeMessage(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvOnlineOnlyMessage handler failed", error)
          }
        }
        i += 1
      }
    }
    "onMsgDeleted" -> {
      // Snapshot of deleted-message handlers. The payload is parsed as an ordinary message item.
      val handlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
      var i = 0
      while (i < onMsgDeletedHandlers.length) {
        val handler = onMsgDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeMessage(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onMsgDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onNewRecvMessageRevoked" -> {
      // Snapshot for revoke events. The payload goes through parseNativeMessageRevoked, which has
      // its own result type.
      val handlers = UTSArray<(message: OpenIMMessageRevokedItem) -> Unit>()
      var i = 0
      while (i < onNewRecvMessageRevokedHandlers.length) {
        val handler = onNewRecvMessageRevokedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // A null from the revoke parser becomes an exception at the !! and is logged under
            // this event's label.
            handler(parseNativeMessageRevoked(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onNewRecvMessageRevoked handler failed", error)
          }
        }
        i += 1
      }
    }
    "onRecvC2CReadReceipt" -> {
      // Snapshot of receipt handlers. The payload is a receipt list, parsed once per handler call.
      val handlers = UTSArray<(result: OpenIMMessageReceiptListResult) -> Unit>()
      var i = 0
      while (i < onRecvC2CReadReceiptHandlers.length) {
        val handler = onRecvC2CReadReceiptHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeMessageReceiptList(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvC2CReadReceipt handler failed", error)
          }
        }
        i += 1
      }
    }
    "onNewConversation" -> {
      // Snapshot for new conversations. Each handler receives its own list from
      // parseNativeConversationEventList.
      val handlers = UTSArray<(result: OpenIMConversationListResult) -> Unit>()
      var i = 0
      while (i < onNewConversationHandlers.length) {
        val handler = onNewConversationHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeConversationEventList(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onNewConversation handler failed", error)
          }
        }
        i += 1
      }
    }
    "onConversationChanged" -> {
      // Same parser as onNewConversation. The two events differ only in which handler list
      // receives the result.
      val handlers = UTSArray<(result: OpenIMConversationListResult) -> Unit>()
      var i = 0
      while (i < onConversationChangedHandlers.length) {
        val handler = onConversationChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeConversationEventList(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onConversationChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onConversationUserInputStatusChanged" -> {
      // Snapshot of input-status handlers. Each call passes one status item parsed from the
      // payload.
      val handlers = UTSArray<(result: OpenIMConversationInputStatusItem) -> Unit>()
      var i = 0
      while (i < onConversationUserInputStatusChangedHandlers.length) {
        val handler = onConversationUserInputStatusChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeConversationInputStatus(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onConversationUserInputStatusChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSyncServerStart" -> {
      // Snapshot of sync-start handlers. Their Boolean argument comes from a string comparison,
      // not from JSON parsing.
      val handlers = UTSArray<(reinstalled: Boolean) -> Unit>()
      var i = 0
      while (i < onSyncServerStartHandlers.length) {
        val handler = onSyncServerStartHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // Only the exact text "true" gives true. "TRUE", "1" or an empty payload all give
            // false, and the comparison itself cannot throw.
            handler(payload == "true")
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSyncServerStart handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSyncServerFinish" -> {
      // Same exact-match rule as sync start. The comparison is repeated for each handler but
      // always gives the same result for one payload.
      val handlers = UTSArray<(reinstalled: Boolean) -> Unit>()
      var i = 0
      while (i < onSyncServerFinishHandlers.length) {
        val handler = onSyncServerFinishHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(payload == "true")
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSyncServerFinish handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSyncServerFailed" -> {
      // Sync-failure handlers receive the same payload == "true" flag as the start and finish
      // handlers.
      val handlers = UTSArray<(reinstalled: Boolean) -> Unit>()
      var i = 0
      while (i < onSyncServerFailedHandlers.length) {
        val handler = onSyncServerFailedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(payload == "true")
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSyncServerFailed handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSyncServerProgress" -> {
      // Snapshot of sync-progress handlers. Their numeric argument comes from parseFloat of the
      // payload.
      val handlers = UTSArray<(progress: Number) -> Unit>()
      var i = 0
      while (i < onSyncServerProgressHandlers.length) {
        val handler = onSyncServerProgressHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // parseFloat reads the payload as a number, so "62.5" becomes 62.5. The value is
            // passed on with no clamping to any range.
            handler(parseFloat(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSyncServerProgress handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSendMessageProgress" -> {
      // Snapshot of send-progress handlers. Each call parses the payload with
      // parseSendMessageProgress.
      val handlers = UTSArray<(event: OpenIMSendMessageProgressEvent) -> Unit>()
      var i = 0
      while (i < onSendMessageProgressHandlers.length) {
        val handler = onSendMessageProgressHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // A null parse result fails the !! here and is logged under the send-progress label,
            // once per handler.
            handler(parseSendMessageProgress(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSendMessageProgress handler failed", error)
          }
        }
        i += 1
      }
    }
    "onUploadFileProgress" -> {
      // Snapshot of upload-file progress handlers, each receiving its own parse of the payload.
      val handlers = UTSArray<(event: OpenIMUploadFileProgressEvent) -> Unit>()
      var i = 0
      while (i < onUploadFileProgressHandlers.length) {
        val handler = onUploadFileProgressHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeUploadFileProgressEvent(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onUploadFileProgress handler failed", error)
          }
        }
        i += 1
      }
    }
    "onUploadLogsProgress" -> {
      // Snapshot of upload-logs progress handlers. Failures are logged under their own label,
      // separate from file uploads.
      val handlers = UTSArray<(event: OpenIMUploadLogsProgressEvent) -> Unit>()
      var i = 0
      while (i < onUploadLogsProgressHandlers.length) {
        val handler = onUploadLogsProgressHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeUploadLogsProgressEvent(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onUploadLogsProgress handler failed", error)
          }
        }
        i += 1
      }
    }
    "onTotalUnreadMessageCountChanged" -> {
      // Snapshot of unread-count handlers. Like sync progress, the count comes from parseFloat
      // rather than JSON.
      val handlers = UTSArray<(count: Number) -> Unit>()
      var i = 0
      while (i < onTotalUnreadMessageCountChangedHandlers.length) {
        val handler = onTotalUnreadMessageCountChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // A payload of "7" gives 7. No integer check is made, so a fractional text would be
            // passed on as a fraction.
            handler(parseFloat(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onTotalUnreadMessageCountChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onRecvCustomBusinessMessage" -> {
      // Snapshot of custom business-message handlers. This is the one case that does no conversion
      // at all.
      val handlers = UTSArray<(message: String) -> Unit>()
      var i = 0
      while (i < onRecvCustomBusinessMessageHandlers.length) {
        val handler = onRecvCustomBusinessMessageHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // The raw payload string is handed over as is. Decoding any structure inside it is
            // left to the handler.
            handler(payload)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvCustomBusinessMessage handler failed", error)
          }
        }
        i += 1
      }
    }
    "onBlackAdded" -> {
      // Snapshot of block-list additions. Each handler gets a block-user item from
      // parseNativeBlackUserObject.
      val handlers = UTSArray<(user: OpenIMBlackUserItem) -> Unit>()
      var i = 0
      while (i < onBlackAddedHandlers.length) {
        val handler = onBlackAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeBlackUserObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onBlackAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onBlackDeleted" -> {
      // Same parser as the added case. The deleted and added events share their item type.
      val handlers = UTSArray<(user: OpenIMBlackUserItem) -> Unit>()
      var i = 0
      while (i < onBlackDeletedHandlers.length) {
        val handler = onBlackDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeBlackUserObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onBlackDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendAdded" -> {
      // Snapshot of friend-added handlers. Each gets a friend item from parseNativeFriendObject.
      val handlers = UTSArray<(friend: OpenIMFriendUserItem) -> Unit>()
      var i = 0
      while (i < onFriendAddedHandlers.length) {
        val handler = onFriendAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendApplicationAccepted" -> {
      // Snapshot of accepted-application handlers. The four friend-application cases differ only
      // in list and log label.
      val handlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
      var i = 0
      while (i < onFriendApplicationAcceptedHandlers.length) {
        val handler = onFriendApplicationAcceptedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendApplicationObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendApplicationAccepted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendApplicationAdded" -> {
      // Added-application handlers. The payload is parsed per handler with the friend-application
      // parser.
      val handlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
      var i = 0
      while (i < onFriendApplicationAddedHandlers.length) {
        val handler = onFriendApplicationAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendApplicationObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendApplicationAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendApplicationDeleted" -> {
      // Deleted-application handlers, with the same parser and the same failure logging as the
      // other three.
      val handlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
      var i = 0
      while (i < onFriendApplicationDeletedHandlers.length) {
        val handler = onFriendApplicationDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendApplicationObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendApplicationDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendApplicationRejected" -> {
      // Rejected-application handlers. A parse or handler failure is logged with the
      // onFriendApplicationRejected label.
      val handlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
      var i = 0
      while (i < onFriendApplicationRejectedHandlers.length) {
        val handler = onFriendApplicationRejectedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendApplicationObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendApplicationRejected handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendDeleted" -> {
      // Friend-deleted handlers, receiving the same item type as friend-added.
      val handlers = UTSArray<(friend: OpenIMFriendUserItem) -> Unit>()
      var i = 0
      while (i < onFriendDeletedHandlers.length) {
        val handler = onFriendDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendInfoChanged" -> {
      // Friend-info handlers. The payload is parsed with parseNativeFriendObject, as for additions
      // and deletions.
      val handlers = UTSArray<(friend: OpenIMFriendUserItem) -> Unit>()
      var i = 0
      while (i < onFriendInfoChangedHandlers.length) {
        val handler = onFriendInfoChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendInfoChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupApplicationAccepted" -> {
      // Snapshot of accepted group applications. The four group-application cases share
      // parseNativeGroupApplicationObject.
      val handlers = UTSArray<(item: OpenIMGroupApplicationItem) -> Unit>()
      var i = 0
      while (i < onGroupApplicationAcceptedHandlers.length) {
        val handler = onGroupApplicationAcceptedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupApplicationObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupApplicationAccepted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupApplicationAdded" -> {
      // Added group applications, parsed once per handler call.
      val handlers = UTSArray<(item: OpenIMGroupApplicationItem) -> Unit>()
      var i = 0
      while (i < onGroupApplicationAddedHandlers.length) {
        val handler = onGroupApplicationAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupApplicationObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupApplicationAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupApplicationDeleted" -> {
      // Deleted group applications. Failures are logged under this event's own label.
      val handlers = UTSArray<(item: OpenIMGroupApplicationItem) -> Unit>()
      var i = 0
      while (i < onGroupApplicationDeletedHandlers.length) {
        val handler = onGroupApplicationDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupApplicationObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupApplicationDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupApplicationRejected" -> {
      // Rejected group applications, dispatched with the same copy-then-call pattern.
      val handlers = UTSArray<(item: OpenIMGroupApplicationItem) -> Unit>()
      var i = 0
      while (i < onGroupApplicationRejectedHandlers.length) {
        val handler = onGroupApplicationRejectedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupApplicationObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupApplicationRejected handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupDismissed" -> {
      // Dismissed-group handlers. Each gets a group item from parseNativeGroupObject.
      val handlers = UTSArray<(group: OpenIMGroupItem) -> Unit>()
      var i = 0
      while (i < onGroupDismissedHandlers.length) {
        val handler = onGroupDismissedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupDismissed handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupInfoChanged" -> {
      // Group-info handlers. The same group parser feeds the dismissed and joined-group events.
      val handlers = UTSArray<(group: OpenIMGroupItem) -> Unit>()
      var i = 0
      while (i < onGroupInfoChangedHandlers.length) {
        val handler = onGroupInfoChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupInfoChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onJoinedGroupAdded" -> {
      // Joined-group-added handlers, receiving a parsed group item.
      val handlers = UTSArray<(group: OpenIMGroupItem) -> Unit>()
      var i = 0
      while (i < onJoinedGroupAddedHandlers.length) {
        val handler = onJoinedGroupAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onJoinedGroupAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onJoinedGroupDeleted" -> {
      // Joined-group-deleted handlers. Parse and handler failures are logged per handler.
      val handlers = UTSArray<(group: OpenIMGroupItem) -> Unit>()
      var i = 0
      while (i < onJoinedGroupDeletedHandlers.length) {
        val handler = onJoinedGroupDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onJoinedGroupDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupMemberAdded" -> {
      // Member-added handlers. Each gets a member item from parseNativeGroupMemberObject.
      val handlers = UTSArray<(member: OpenIMGroupMemberItem) -> Unit>()
      var i = 0
      while (i < onGroupMemberAddedHandlers.length) {
        val handler = onGroupMemberAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupMemberObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupMemberAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupMemberDeleted" -> {
      // Member-deleted handlers, using the same member parser.
      val handlers = UTSArray<(member: OpenIMGroupMemberItem) -> Unit>()
      var i = 0
      while (i < onGroupMemberDeletedHandlers.length) {
        val handler = onGroupMemberDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupMemberObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupMemberDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupMemberInfoChanged" -> {
      // Member-info handlers. This is the third case built on parseNativeGroupMemberObject.
      val handlers = UTSArray<(member: OpenIMGroupMemberItem) -> Unit>()
      var i = 0
      while (i < onGroupMemberInfoChangedHandlers.length) {
        val handler = onGroupMemberInfoChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupMemberObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupMemberInfoChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onUserStatusChanged" -> {
      // User-status handlers. Each receives a list parsed by parseNativeUserStatusEventList.
      val handlers = UTSArray<(result: OpenIMUserStatusListResult) -> Unit>()
      var i = 0
      while (i < onUserStatusChangedHandlers.length) {
        val handler = onUserStatusChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeUserStatusEventList(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onUserStatusChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSelfInfoUpdated" -> {
      // Self-info handlers. The payload is parsed as a user object for each call.
      val handlers = UTSArray<(user: OpenIMUserInfo) -> Unit>()
      var i = 0
      while (i < onSelfInfoUpdatedHandlers.length) {
        val handler = onSelfInfoUpdatedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeUserObject(payload)!!)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSelfInfoUpdated handler failed", error)
          }
        }
        i += 1
      }
    }
    else -> {
      // Unknown names are only logged, so a native event with no case here reaches no handler.
      console.error("[unix-openim-sdk] ignored unknown native event: " + eventName)
    }
  }
}

/**
 * Gives the driver one lambda that forwards every callback to emitSDKEvent with its four arguments
 * in the same order. It does not set nativeEventsBound; ensureNativeEventsBound does that after
 * this returns.
 */
fun bindNativeEvents() {
    // 驱动层事件统一转交 emitSDKEvent 分发
    driverBindEventSink { eventName, dataJson, errCode, errMsg ->
        emitSDKEvent(eventName, dataJson, errCode, errMsg)
    }
}

// 懒绑定：首次调用时才安装原生事件转发。
fun ensureNativeEventsBound() {
    // After the first successful bind, every later subscription returns here without calling the
    // driver again.
    if (nativeEventsBound) {
        return
    }
    bindNativeEvents()
    // The flag is set after the bind call, not before, so a bind that throws leaves it false and
    // lets the next subscription retry.
    nativeEventsBound = true
}

/**
 * Drops every subscription of one event by assigning fresh empty arrays to both halves of its
 * pair. Subscription objects already handed out for that event then match nothing, so removing one
 * later leaves the empty arrays empty. An unrecognised name matches no branch and changes nothing,
 * without logging.
 */
fun offAllSDKEvents(eventName: String) {
    when (eventName) {
        "onConnecting" -> {
            // New arrays are assigned instead of clearing in place, so a snapshot that an
            // in-progress emitSDKEvent has already made is not affected.
            onConnectingHandlers = utsArrayOf()
            onConnectingHandlerIDs = utsArrayOf()
        }
        "onConnectSuccess" -> {
            onConnectSuccessHandlers = utsArrayOf()
            onConnectSuccessHandlerIDs = utsArrayOf()
        }
        "onConnectFailed" -> {
            onConnectFailedHandlers = utsArrayOf()
            onConnectFailedHandlerIDs = utsArrayOf()
        }
        "onKickedOffline" -> {
            onKickedOfflineHandlers = utsArrayOf()
            onKickedOfflineHandlerIDs = utsArrayOf()
        }
        "onUserTokenExpired" -> {
            onUserTokenExpiredHandlers = utsArrayOf()
            onUserTokenExpiredHandlerIDs = utsArrayOf()
        }
        "onUserTokenInvalid" -> {
            onUserTokenInvalidHandlers = utsArrayOf()
            onUserTokenInvalidHandlerIDs = utsArrayOf()
        }
        "onRecvNewMessage" -> {
            // Clearing the single new-message list also stops per-item delivery from
            // onRecvNewMessages batches, because that case reads this list.
            onRecvNewMessageHandlers = utsArrayOf()
            onRecvNewMessageHandlerIDs = utsArrayOf()
        }
        "onRecvOfflineNewMessage" -> {
            onRecvOfflineNewMessageHandlers = utsArrayOf()
            onRecvOfflineNewMessageHandlerIDs = utsArrayOf()
        }
        "onRecvOnlineOnlyMessage" -> {
            onRecvOnlineOnlyMessageHandlers = utsArrayOf()
            onRecvOnlineOnlyMessageHandlerIDs = utsArrayOf()
        }
        "onMsgDeleted" -> {
            onMsgDeletedHandlers = utsArrayOf()
            onMsgDeletedHandlerIDs = utsArrayOf()
        }
        "onNewRecvMessageRevoked" -> {
            onNewRecvMessageRevokedHandlers = utsArrayOf()
            onNewRecvMessageRevokedHandlerIDs = utsArrayOf()
        }
        "onRecvC2CReadReceipt" -> {
            onRecvC2CReadReceiptHandlers = utsArrayOf()
            onRecvC2CReadReceiptHandlerIDs = utsArrayOf()
        }
        "onRecvNewMessages" -> {
            // Clearing the batch list leaves single-message handlers in place; they keep receiving
            // both single events and batch items.
            onRecvNewMessagesHandlers = utsArrayOf()
            onRecvNewMessagesHandlerIDs = utsArrayOf()
        }
        "onRecvOfflineNewMessages" -> {
            onRecvOfflineNewMessagesHandlers = utsArrayOf()
            onRecvOfflineNewMessagesHandlerIDs = utsArrayOf()
        }
        "onConversationChanged" -> {
            onConversationChangedHandlers = utsArrayOf()
            onConversationChangedHandlerIDs = utsArrayOf()
        }
        "onConversationUserInputStatusChanged" -> {
            onConversationUserInputStatusChangedHandlers = utsArrayOf()
            onConversationUserInputStatusChangedHandlerIDs = utsArrayOf()
        }
        "onNewConversation" -> {
            onNewConversationHandlers = utsArrayOf()
            onNewConversationHandlerIDs = utsArrayOf()
        }
        "onSyncServerFailed" -> {
            onSyncServerFailedHandlers = utsArrayOf()
            onSyncServerFailedHandlerIDs = utsArrayOf()
        }
        "onSyncServerFinish" -> {
            onSyncServerFinishHandlers = utsArrayOf()
            onSyncServerFinishHandlerIDs = utsArrayOf()
        }
        "onSyncServerProgress" -> {
            onSyncServerProgressHandlers = utsArrayOf()
            onSyncServerProgressHandlerIDs = utsArrayOf()
        }
        "onSyncServerStart" -> {
            onSyncServerStartHandlers = utsArrayOf()
            onSyncServerStartHandlerIDs = utsArrayOf()
        }
        "onFriendApplicationAdded" -> {
            onFriendApplicationAddedHandlers = utsArrayOf()
            onFriendApplicationAddedHandlerIDs = utsArrayOf()
        }
        "onFriendApplicationDeleted" -> {
            onFriendApplicationDeletedHandlers = utsArrayOf()
            onFriendApplicationDeletedHandlerIDs = utsArrayOf()
        }
        "onFriendApplicationAccepted" -> {
            onFriendApplicationAcceptedHandlers = utsArrayOf()
            onFriendApplicationAcceptedHandlerIDs = utsArrayOf()
        }
        "onFriendApplicationRejected" -> {
            onFriendApplicationRejectedHandlers = utsArrayOf()
            onFriendApplicationRejectedHandlerIDs = utsArrayOf()
        }
        "onFriendAdded" -> {
            onFriendAddedHandlers = utsArrayOf()
            onFriendAddedHandlerIDs = utsArrayOf()
        }
        "onFriendDeleted" -> {
            onFriendDeletedHandlers = utsArrayOf()
            onFriendDeletedHandlerIDs = utsArrayOf()
        }
        "onFriendInfoChanged" -> {
            onFriendInfoChangedHandlers = utsArrayOf()
            onFriendInfoChangedHandlerIDs = utsArrayOf()
        }
        "onBlackAdded" -> {
            onBlackAddedHandlers = utsArrayOf()
            onBlackAddedHandlerIDs = utsArrayOf()
        }
        "onBlackDeleted" -> {
            onBlackDeletedHandlers = utsArrayOf()
            onBlackDeletedHandlerIDs = utsArrayOf()
        }
        "onGroupApplicationAdded" -> {
            onGroupApplicationAddedHandlers = utsArrayOf()
            onGroupApplicationAddedHandlerIDs = utsArrayOf()
        }
        "onGroupApplicationDeleted" -> {
            onGroupApplicationDeletedHandlers = utsArrayOf()
            onGroupApplicationDeletedHandlerIDs = utsArrayOf()
        }
        "onGroupApplicationAccepted" -> {
            onGroupApplicationAcceptedHandlers = utsArrayOf()
            onGroupApplicationAcceptedHandlerIDs = utsArrayOf()
        }
        "onGroupApplicationRejected" -> {
            onGroupApplicationRejectedHandlers = utsArrayOf()
            onGroupApplicationRejectedHandlerIDs = utsArrayOf()
        }
        "onGroupInfoChanged" -> {
            onGroupInfoChangedHandlers = utsArrayOf()
            onGroupInfoChangedHandlerIDs = utsArrayOf()
        }
        "onGroupMemberAdded" -> {
            onGroupMemberAddedHandlers = utsArrayOf()
            onGroupMemberAddedHandlerIDs = utsArrayOf()
        }
        "onGroupMemberDeleted" -> {
            onGroupMemberDeletedHandlers = utsArrayOf()
            onGroupMemberDeletedHandlerIDs = utsArrayOf()
        }
        "onGroupMemberInfoChanged" -> {
            onGroupMemberInfoChangedHandlers = utsArrayOf()
            onGroupMemberInfoChangedHandlerIDs = utsArrayOf()
        }
        "onGroupDismissed" -> {
            onGroupDismissedHandlers = utsArrayOf()
            onGroupDismissedHandlerIDs = utsArrayOf()
        }
        "onJoinedGroupAdded" -> {
            onJoinedGroupAddedHandlers = utsArrayOf()
            onJoinedGroupAddedHandlerIDs = utsArrayOf()
        }
        "onJoinedGroupDeleted" -> {
            onJoinedGroupDeletedHandlers = utsArrayOf()
            onJoinedGroupDeletedHandlerIDs = utsArrayOf()
        }
        "onUserStatusChanged" -> {
            onUserStatusChangedHandlers = utsArrayOf()
            onUserStatusChangedHandlerIDs = utsArrayOf()
        }
        "onSelfInfoUpdated" -> {
            onSelfInfoUpdatedHandlers = utsArrayOf()
            onSelfInfoUpdatedHandlerIDs = utsArrayOf()
        }
        "onSendMessageProgress" -> {
            onSendMessageProgressHandlers = utsArrayOf()
            onSendMessageProgressHandlerIDs = utsArrayOf()
        }
        "onTotalUnreadMessageCountChanged" -> {
            onTotalUnreadMessageCountChangedHandlers = utsArrayOf()
            onTotalUnreadMessageCountChangedHandlerIDs = utsArrayOf()
        }
        "onRecvCustomBusinessMessage" -> {
            onRecvCustomBusinessMessageHandlers = utsArrayOf()
            onRecvCustomBusinessMessageHandlerIDs = utsArrayOf()
        }
        "onUploadFileProgress" -> {
            onUploadFileProgressHandlers = utsArrayOf()
            onUploadFileProgressHandlerIDs = utsArrayOf()
        }
        "onUploadLogsProgress" -> {
            onUploadLogsProgressHandlers = utsArrayOf()
            onUploadLogsProgressHandlerIDs = utsArrayOf()
        }
    }
}

/**
 * Routes a subscription to the remover for its event name; after that only the id is used. A name
 * with no branch here is ignored silently, as is an id that was already removed.
 */
fun offSDKEvent(subscription: OpenIMSDKEventSubscription) {
    when (subscription.eventName) {
        "onConnecting" -> removeOnConnectingHandler(subscription.id)
        "onConnectSuccess" -> removeOnConnectSuccessHandler(subscription.id)
        "onConnectFailed" -> removeOnConnectFailedHandler(subscription.id)
        "onKickedOffline" -> removeOnKickedOfflineHandler(subscription.id)
        "onUserTokenExpired" -> removeOnUserTokenExpiredHandler(subscription.id)
        "onUserTokenInvalid" -> removeOnUserTokenInvalidHandler(subscription.id)
        "onRecvNewMessage" -> removeOnRecvNewMessageHandler(subscription.id)
        "onRecvOfflineNewMessage" -> removeOnRecvOfflineNewMessageHandler(subscription.id)
        "onRecvOnlineOnlyMessage" -> removeOnRecvOnlineOnlyMessageHandler(subscription.id)
        "onMsgDeleted" -> removeOnMsgDeletedHandler(subscription.id)
        "onNewRecvMessageRevoked" -> removeOnNewRecvMessageRevokedHandler(subscription.id)
        "onRecvC2CReadReceipt" -> removeOnRecvC2CReadReceiptHandler(subscription.id)
        "onRecvNewMessages" -> removeOnRecvNewMessagesHandler(subscription.id)
        "onRecvOfflineNewMessages" -> removeOnRecvOfflineNewMessagesHandler(subscription.id)
        "onConversationChanged" -> removeOnConversationChangedHandler(subscription.id)
        "onConversationUserInputStatusChanged" -> removeOnConversationUserInputStatusChangedHandler(subscription.id)
        "onNewConversation" -> removeOnNewConversationHandler(subscription.id)
        "onSyncServerFailed" -> removeOnSyncServerFailedHandler(subscription.id)
        "onSyncServerFinish" -> removeOnSyncServerFinishHandler(subscription.id)
        "onSyncServerProgress" -> removeOnSyncServerProgressHandler(subscription.id)
        "onSyncServerStart" -> removeOnSyncServerStartHandler(subscription.id)
        "onFriendApplicationAdded" -> removeOnFriendApplicationAddedHandler(subscription.id)
        "onFriendApplicationDeleted" -> removeOnFriendApplicationDeletedHandler(subscription.id)
        "onFriendApplicationAccepted" -> removeOnFriendApplicationAcceptedHandler(subscription.id)
        "onFriendApplicationRejected" -> removeOnFriendApplicationRejectedHandler(subscription.id)
        "onFriendAdded" -> removeOnFriendAddedHandler(subscription.id)
        "onFriendDeleted" -> removeOnFriendDeletedHandler(subscription.id)
        "onFriendInfoChanged" -> removeOnFriendInfoChangedHandler(subscription.id)
        "onBlackAdded" -> removeOnBlackAddedHandler(subscription.id)
        "onBlackDeleted" -> removeOnBlackDeletedHandler(subscription.id)
        "onGroupApplicationAdded" -> removeOnGroupApplicationAddedHandler(subscription.id)
        "onGroupApplicationDeleted" -> removeOnGroupApplicationDeletedHandler(subscription.id)
        "onGroupApplicationAccepted" -> removeOnGroupApplicationAcceptedHandler(subscription.id)
        "onGroupApplicationRejected" -> removeOnGroupApplicationRejectedHandler(subscription.id)
        "onGroupInfoChanged" -> removeOnGroupInfoChangedHandler(subscription.id)
        "onGroupMemberAdded" -> removeOnGroupMemberAddedHandler(subscription.id)
        "onGroupMemberDeleted" -> removeOnGroupMemberDeletedHandler(subscription.id)
        "onGroupMemberInfoChanged" -> removeOnGroupMemberInfoChangedHandler(subscription.id)
        "onGroupDismissed" -> removeOnGroupDismissedHandler(subscription.id)
        "onJoinedGroupAdded" -> removeOnJoinedGroupAddedHandler(subscription.id)
        "onJoinedGroupDeleted" -> removeOnJoinedGroupDeletedHandler(subscription.id)
        "onUserStatusChanged" -> removeOnUserStatusChangedHandler(subscription.id)
        "onSelfInfoUpdated" -> removeOnSelfInfoUpdatedHandler(subscription.id)
        "onSendMessageProgress" -> removeOnSendMessageProgressHandler(subscription.id)
        "onTotalUnreadMessageCountChanged" -> removeOnTotalUnreadMessageCountChangedHandler(subscription.id)
        "onRecvCustomBusinessMessage" -> removeOnRecvCustomBusinessMessageHandler(subscription.id)
        "onUploadFileProgress" -> removeOnUploadFileProgressHandler(subscription.id)
        "onUploadLogsProgress" -> removeOnUploadLogsProgressHandler(subscription.id)
    }
}

// 重建处理器与 ID 数组，剔除指定订阅 ID 对应的条目。
fun removeOnConnectingHandler(subscriptionID: String) {
    // New arrays are built rather than splicing the live ones, so a dispatch that copied the old
    // list keeps its full copy.
    val newHandlers: UTSArray<() -> Unit> = utsArrayOf()
    val newIDs: UTSArray<String> = utsArrayOf()
    var i: Number = 0
    // The ID array bounds the loop, and the handler at the same index is read alongside, which
    // relies on the two arrays having equal lengths.
    while (i < onConnectingHandlerIDs.length) {
        val id = onConnectingHandlerIDs[i]
        val handler = onConnectingHandlers[i]
        // An entry is kept only if both halves are non-null and the ID differs. Since IDs are
        // unique, at most one entry is dropped. With IDs ["2","5","9"] and subscriptionID "5", the
        // result is ["2","9"] with their handlers in the same order.
        if (id != null && handler != null && id != subscriptionID) {
            newIDs.push(id)
            newHandlers.push(handler)
        }
        i += 1
    }
    // Both references are replaced together at the end. An unknown ID still produces new arrays
    // with the same contents.
    onConnectingHandlerIDs = newIDs
    onConnectingHandlers = newHandlers
}

/**
 * Removes one connect-success subscription. The remaining handlers keep their order, and so their
 * call order.
 */
fun removeOnConnectSuccessHandler(subscriptionID: String) {
    val newHandlers: UTSArray<() -> Unit> = utsArrayOf()
    val newIDs: UTSArray<String> = utsArrayOf()
    var i: Number = 0
    while (i < onConnectSuccessHandlerIDs.length) {
        val id = onConnectSuccessHandlerIDs[i]
        val handler = onConnectSuccessHandlers[i]
        if (id != null && handler != null && id != subscriptionID) {
            newIDs.push(id)
            newHandlers.push(handler)
        }
        i += 1
    }
    onConnectSuccessHandlerIDs = newIDs
    onConnectSuccessHandlers = newHandlers
}

/**
 * Filters the two-argument connect-failed pair by ID. The handler's signature plays no part in the
 * match, which compares only ID strings.
 */
fun removeOnConnectFailedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(Number, String) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onConnectFailedHandlerIDs.length) {
        val handlerID = onConnectFailedHandlerIDs[i]
        val handler = onConnectFailedHandlers[i]

        // The null tests use !==, which for null behaves the same as !=. The ID comparison uses !=
        // and so compares string contents.
        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onConnectFailedHandlerIDs = newCallbackHandlerIDs
    onConnectFailedHandlers = newCallbackHandlers
}

/**
 * Calling this twice with the same ID is harmless; the second pass finds nothing to drop.
 */
fun removeOnKickedOfflineHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<() -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onKickedOfflineHandlerIDs.length) {
        val handlerID = onKickedOfflineHandlerIDs[i]
        val handler = onKickedOfflineHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onKickedOfflineHandlerIDs = newCallbackHandlerIDs
    onKickedOfflineHandlers = newCallbackHandlers
}

/**
 * If the ID belongs to another event, nothing matches here, because each event keeps its own ID
 * array.
 */
fun removeOnUserTokenExpiredHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<() -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onUserTokenExpiredHandlerIDs.length) {
        val handlerID = onUserTokenExpiredHandlerIDs[i]
        val handler = onUserTokenExpiredHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onUserTokenExpiredHandlerIDs = newCallbackHandlerIDs
    onUserTokenExpiredHandlers = newCallbackHandlers
}

/**
 * Rebuilds the token-invalid pair. The loop reads each index once, so the cost grows linearly with
 * the number of subscriptions.
 */
fun removeOnUserTokenInvalidHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(Number, String) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onUserTokenInvalidHandlerIDs.length) {
        val handlerID = onUserTokenInvalidHandlerIDs[i]
        val handler = onUserTokenInvalidHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onUserTokenInvalidHandlerIDs = newCallbackHandlerIDs
    onUserTokenInvalidHandlers = newCallbackHandlers
}

/**
 * Removing a subscription here also stops that handler getting per-item calls from
 * onRecvNewMessages batches, because the batch case reads this same list.
 */
fun removeOnRecvNewMessageHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvNewMessageHandlerIDs.length) {
        val handlerID = onRecvNewMessageHandlerIDs[i]
        val handler = onRecvNewMessageHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvNewMessageHandlerIDs = newCallbackHandlerIDs
    onRecvNewMessageHandlers = newCallbackHandlers
}

/**
 * Removing here also ends per-item delivery from offline batches for this handler, since that case
 * reads this list.
 */
fun removeOnRecvOfflineNewMessageHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvOfflineNewMessageHandlerIDs.length) {
        val handlerID = onRecvOfflineNewMessageHandlerIDs[i]
        val handler = onRecvOfflineNewMessageHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvOfflineNewMessageHandlerIDs = newCallbackHandlerIDs
    onRecvOfflineNewMessageHandlers = newCallbackHandlers
}

/**
 * Online-only handlers have a single feed, so removal here ends all delivery to this handler.
 */
fun removeOnRecvOnlineOnlyMessageHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvOnlineOnlyMessageHandlerIDs.length) {
        val handlerID = onRecvOnlineOnlyMessageHandlerIDs[i]
        val handler = onRecvOnlineOnlyMessageHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvOnlineOnlyMessageHandlerIDs = newCallbackHandlerIDs
    onRecvOnlineOnlyMessageHandlers = newCallbackHandlers
}

/**
 * Filters the deleted-message pair. Entries whose ID or handler is null are dropped along with the
 * matching one.
 */
fun removeOnMsgDeletedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onMsgDeletedHandlerIDs.length) {
        val handlerID = onMsgDeletedHandlerIDs[i]
        val handler = onMsgDeletedHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onMsgDeletedHandlerIDs = newCallbackHandlerIDs
    onMsgDeletedHandlers = newCallbackHandlers
}

/**
 * Filters the revoke pair by ID. The two arrays end up with the same length.
 */
fun removeOnNewRecvMessageRevokedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageRevokedItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onNewRecvMessageRevokedHandlerIDs.length) {
        val handlerID = onNewRecvMessageRevokedHandlerIDs[i]
        val handler = onNewRecvMessageRevokedHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onNewRecvMessageRevokedHandlerIDs = newCallbackHandlerIDs
    onNewRecvMessageRevokedHandlers = newCallbackHandlers
}

/**
 * Filters the receipt pair. The order of the surviving handlers is unchanged.
 */
fun removeOnRecvC2CReadReceiptHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageReceiptListResult) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvC2CReadReceiptHandlerIDs.length) {
        val handlerID = onRecvC2CReadReceiptHandlerIDs[i]
        val handler = onRecvC2CReadReceiptHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvC2CReadReceiptHandlerIDs = newCallbackHandlerIDs
    onRecvC2CReadReceiptHandlers = newCallbackHandlers
}

/**
 * Removing a batch subscription does not touch single-message handlers; those are removed through
 * their own subscriptions.
 */
fun removeOnRecvNewMessagesHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageListResult) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvNewMessagesHandlerIDs.length) {
        val handlerID = onRecvNewMessagesHandlerIDs[i]
        val handler = onRecvNewMessagesHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvNewMessagesHandlerIDs = newCallbackHandlerIDs
    onRecvNewMessagesHandlers = newCallbackHandlers
}

/**
 * Offline batch removal. Single offline-message handlers stay registered.
 */
fun removeOnRecvOfflineNewMessagesHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageListResult) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvOfflineNewMessagesHandlerIDs.length) {
        val handlerID = onRecvOfflineNewMessagesHandlerIDs[i]
        val handler = onRecvOfflineNewMessagesHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvOfflineNewMessagesHandlerIDs = newCallbackHandlerIDs
    onRecvOfflineNewMessagesHandlers = newCallbackHandlers
}

/**
 * Filters the changed-conversation pair. New-conversation handlers are kept in separate arrays and
 * are not affected.
 */
fun removeOnConversationChangedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMConversationListResult) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onConversationChangedHandlerIDs.length) {
        val handlerID = onConversationChangedHandlerIDs[i]
        val handler = onConversationChangedHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onConversationChangedHandlerIDs = newCallbackHandlerIDs
    onConversationChangedHandlers = newCallbackHandlers
}

/**
 * Filters the input-status pair by exact ID string.
 */
fun removeOnConversationUserInputStatusChangedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMConversationInputStatusItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onConversationUserInputStatusChangedHandlerIDs.length) {
        val handlerID = onConversationUserInputStatusChangedHandlerIDs[i]
        val handler = onConversationUserInputStatusChangedHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onConversationUserInputStatusChangedHandlerIDs = newCallbackHandlerIDs
    onConversationUserInputStatusChangedHandlers = newCallbackHandlers
}

/**
 * Filters the new-conversation pair. A handler registered twice under two IDs loses only the entry
 * for this ID.
 */
fun removeOnNewConversationHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMConversationListResult) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onNewConversationHandlerIDs.length) {
        val handlerID = onNewConversationHandlerIDs[i]
        val handler = onNewConversationHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onNewConversationHandlerIDs = newCallbackHandlerIDs
    onNewConversationHandlers = newCallbackHandlers
}

/**
 * Filters the sync-failed pair. A removal during dispatch takes effect from the next event.
 */
fun removeOnSyncServerFailedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(Boolean) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onSyncServerFailedHandlerIDs.length) {
        val handlerID = onSyncServerFailedHandlerIDs[i]
        val handler = onSyncServerFailedHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onSyncServerFailedHandlerIDs = newCallbackHandlerIDs
    onSyncServerFailedHandlers = newCallbackHandlers
}

/**
 * Filters the sync-finish pair by ID.
 */
fun removeOnSyncServerFinishHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(Boolean) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onSyncServerFinishHandlerIDs.length) {
        val handlerID = onSyncServerFinishHandlerIDs[i]
        val handler = onSyncServerFinishHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onSyncServerFinishHandlerIDs = newCallbackHandlerIDs
    onSyncServerFinishHandlers = newCallbackHandlers
}

/**
 * Filters the sync-progress pair. Remaining handlers still receive every later progress value.
 */
fun removeOnSyncServerProgressHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(Number) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onSyncServerProgressHandlerIDs.length) {
        val handlerID = onSyncServerProgressHandlerIDs[i]
        val handler = onSyncServerProgressHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onSyncServerProgressHandlerIDs = newCallbackHandlerIDs
    onSyncServerProgressHandlers = newCallbackHandlers
}

/**
 * Same filtering as the removers above, written with index and ID names. Kept entries are pushed
 * to both new arrays together.
 */
fun removeOnSyncServerStartHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(reinstalled: Boolean) -> Unit>()
    var index: Number = 0
    while (index < onSyncServerStartHandlerIDs.length) {
        val ID = onSyncServerStartHandlerIDs[index]
        val handler = onSyncServerStartHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onSyncServerStartHandlerIDs = IDs
    onSyncServerStartHandlers = handlers
}

/**
 * Filters the send-progress pair. Since IDs come from one shared counter, an ID from another event
 * never matches here.
 */
fun removeOnSendMessageProgressHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(event: OpenIMSendMessageProgressEvent) -> Unit>()
    var index: Number = 0
    while (index < onSendMessageProgressHandlerIDs.length) {
        val ID = onSendMessageProgressHandlerIDs[index]
        val handler = onSendMessageProgressHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onSendMessageProgressHandlerIDs = IDs
    onSendMessageProgressHandlers = handlers
}

/**
 * Filters the upload-file progress pair by ID.
 */
fun removeOnUploadFileProgressHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(event: OpenIMUploadFileProgressEvent) -> Unit>()
    var index: Number = 0
    while (index < onUploadFileProgressHandlerIDs.length) {
        val ID = onUploadFileProgressHandlerIDs[index]
        val handler = onUploadFileProgressHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onUploadFileProgressHandlerIDs = IDs
    onUploadFileProgressHandlers = handlers
}

/**
 * Filters the upload-logs progress pair by ID.
 */
fun removeOnUploadLogsProgressHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(event: OpenIMUploadLogsProgressEvent) -> Unit>()
    var index: Number = 0
    while (index < onUploadLogsProgressHandlerIDs.length) {
        val ID = onUploadLogsProgressHandlerIDs[index]
        val handler = onUploadLogsProgressHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onUploadLogsProgressHandlerIDs = IDs
    onUploadLogsProgressHandlers = handlers
}

/**
 * Filters the unread-count pair. The other handlers stay in their registration order.
 */
fun removeOnTotalUnreadMessageCountChangedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(totalUnreadCount: Number) -> Unit>()
    var index: Number = 0
    while (index < onTotalUnreadMessageCountChangedHandlerIDs.length) {
        val ID = onTotalUnreadMessageCountChangedHandlerIDs[index]
        val handler = onTotalUnreadMessageCountChangedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onTotalUnreadMessageCountChangedHandlerIDs = IDs
    onTotalUnreadMessageCountChangedHandlers = handlers
}

/**
 * Filters the custom business-message pair by ID.
 */
fun removeOnRecvCustomBusinessMessageHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(data: String) -> Unit>()
    var index: Number = 0
    while (index < onRecvCustomBusinessMessageHandlerIDs.length) {
        val ID = onRecvCustomBusinessMessageHandlerIDs[index]
        val handler = onRecvCustomBusinessMessageHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onRecvCustomBusinessMessageHandlerIDs = IDs
    onRecvCustomBusinessMessageHandlers = handlers
}

/**
 * Filters the block-added pair. The deleted list is kept separately and is not touched.
 */
fun removeOnBlackAddedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(black: OpenIMBlackUserItem) -> Unit>()
    var index: Number = 0
    while (index < onBlackAddedHandlerIDs.length) {
        val ID = onBlackAddedHandlerIDs[index]
        val handler = onBlackAddedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onBlackAddedHandlerIDs = IDs
    onBlackAddedHandlers = handlers
}

/**
 * Filters the block-deleted pair by ID.
 */
fun removeOnBlackDeletedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(black: OpenIMBlackUserItem) -> Unit>()
    var index: Number = 0
    while (index < onBlackDeletedHandlerIDs.length) {
        val ID = onBlackDeletedHandlerIDs[index]
        val handler = onBlackDeletedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onBlackDeletedHandlerIDs = IDs
    onBlackDeletedHandlers = handlers
}

/**
 * Filters the friend-added pair by ID.
 */
fun removeOnFriendAddedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(friendUserItem: OpenIMFriendUserItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendAddedHandlerIDs.length) {
        val ID = onFriendAddedHandlerIDs[index]
        val handler = onFriendAddedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendAddedHandlerIDs = IDs
    onFriendAddedHandlers = handlers
}

/**
 * Filters the accepted friend-application pair. Each of the four application events has its own
 * remover.
 */
fun removeOnFriendApplicationAcceptedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendApplicationAcceptedHandlerIDs.length) {
        val ID = onFriendApplicationAcceptedHandlerIDs[index]
        val handler = onFriendApplicationAcceptedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendApplicationAcceptedHandlerIDs = IDs
    onFriendApplicationAcceptedHandlers = handlers
}

/**
 * Filters the added friend-application pair by ID.
 */
fun removeOnFriendApplicationAddedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendApplicationAddedHandlerIDs.length) {
        val ID = onFriendApplicationAddedHandlerIDs[index]
        val handler = onFriendApplicationAddedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendApplicationAddedHandlerIDs = IDs
    onFriendApplicationAddedHandlers = handlers
}

/**
 * Filters the deleted friend-application pair by ID.
 */
fun removeOnFriendApplicationDeletedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendApplicationDeletedHandlerIDs.length) {
        val ID = onFriendApplicationDeletedHandlerIDs[index]
        val handler = onFriendApplicationDeletedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendApplicationDeletedHandlerIDs = IDs
    onFriendApplicationDeletedHandlers = handlers
}

/**
 * Filters the rejected friend-application pair by ID.
 */
fun removeOnFriendApplicationRejectedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendApplicationRejectedHandlerIDs.length) {
        val ID = onFriendApplicationRejectedHandlerIDs[index]
        val handler = onFriendApplicationRejectedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendApplicationRejectedHandlerIDs = IDs
    onFriendApplicationRejectedHandlers = handlers
}

/**
 * Filters the friend-deleted pair by ID.
 */
fun removeOnFriendDeletedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(friendUserItem: OpenIMFriendUserItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendDeletedHandlerIDs.length) {
        val ID = onFriendDeletedHandlerIDs[index]
        val handler = onFriendDeletedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendDeletedHandlerIDs = IDs
    onFriendDeletedHandlers = handlers
}

/**
 * Filters the friend-info pair by ID.
 */
fun removeOnFriendInfoChangedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(friendUserItem: OpenIMFriendUserItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendInfoChangedHandlerIDs.length) {
        val ID = onFriendInfoChangedHandlerIDs[index]
        val handler = onFriendInfoChangedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendInfoChangedHandlerIDs = IDs
    onFriendInfoChangedHandlers = handlers
}

/**
 * Filters the accepted group-application pair by ID.
 */
fun removeOnGroupApplicationAcceptedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(groupApplicationItem: OpenIMGroupApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onGroupApplicationAcceptedHandlerIDs.length) {
        val ID = onGroupApplicationAcceptedHandlerIDs[index]
        val handler = onGroupApplicationAcceptedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onGroupApplicationAcceptedHandlerIDs = IDs
    onGroupApplicationAcceptedHandlers = handlers
}

/**
 * Filters the added group-application pair by ID.
 */
fun removeOnGroupApplicationAddedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(groupApplicationItem: OpenIMGroupApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onGroupApplicationAddedHandlerIDs.length) {
        val ID = onGroupApplicationAddedHandlerIDs[index]
        val handler = onGroupApplicationAddedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onGroupApplicationAddedHandlerIDs = IDs
    onGroupApplicationAddedHandlers = handlers
}

/**
 * Filters the deleted group-application pair by ID.
 */
fun removeOnGroupApplicationDeletedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(groupApplicationItem: OpenIMGroupApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onGroupApplicationDeletedHandlerIDs.length) {
        val ID = onGroupApplicationDeletedHandlerIDs[index]
        val handler = onGroupApplicationDeletedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onGroupApplicationDeletedHandlerIDs = IDs
    onGroupApplicationDeletedHandlers = handlers
}

// Rebuilds the ID and handler lists, keeping every entry except the given subscription.
fun removeOnGroupApplicationRejectedHandler(subscriptionID: String): Unit {
	val nextHandlers = UTSArray<(OpenIMGroupApplicationItem) -> Unit>()
	val nextIDs = UTSArray<String>()
	var index: Number = 0
	while (index < onGroupApplicationRejectedHandlerIDs.length) {
		val currentID = onGroupApplicationRejectedHandlerIDs[index]
		val currentHandler = onGroupApplicationRejectedHandlers[index]
		// Puts null first in each test; this gives the same result as the other removers' null
		// checks.
		if (null != currentID && null != currentHandler && currentID != subscriptionID) {
			nextIDs.push(currentID)
			nextHandlers.push(currentHandler)
		}
		index = index + 1
	}
	onGroupApplicationRejectedHandlerIDs = nextIDs
	onGroupApplicationRejectedHandlers = nextHandlers
}

/**
 * Filters the dismissed-group pair. Joined-group lists are separate and are not changed.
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
 * Filters the group-info pair by ID.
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
 * Filters the member-added pair by ID.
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
 * Filters the member-deleted pair by ID.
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
 * Filters the member-info pair by ID.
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
 * Filters the joined-group-added pair by ID.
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
 * Filters the joined-group-deleted pair by ID.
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
 * Filters the self-info pair by ID.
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
 * Filters the user-status pair, the last of the per-event removers.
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

/**
 * Registers a handler and returns the key needed to remove it. Order matters: the native sink is
 * bound first, then the ID is drawn, the counter moved on, and the ID and handler pushed at the
 * same index. With the counter at 4, the subscription gets ID "4" and the counter becomes 5.
 */
fun onConnectingEvent(handler: () -> Unit): OpenIMSDKEventSubscription {
	// Binding before storing means the first subscriber of any event installs the sink; later
	// calls return at once from the guard.
	ensureNativeEventsBound()
	// toString(10) formats the counter in base 10, so IDs read as plain integers such as "17".
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	// The two pushes must stay together: the removers pair entries by index, so pushing only one
	// would shift every later pairing.
	onConnectingHandlerIDs.push(subscriptionID)
	onConnectingHandlers.push(handler)
	// The event name string must equal this event's label in offSDKEvent, or off would route the
	// ID nowhere.
	return OpenIMSDKEventSubscription(subscriptionID, "onConnecting")
}

/**
 * Registering the same handler twice gives two IDs and two entries, so it runs twice per event
 * until both are removed.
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
 * Stores a two-argument handler that emitSDKEvent later calls with errCode and errMsg.
 */
fun onConnectFailedEvent(handler: (Number, String) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onConnectFailedHandlerIDs.push(subscriptionID)
	onConnectFailedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onConnectFailed")
}

/**
 * Same register-and-return sequence as onConnectingEvent, for the kicked-offline list.
 */
fun onKickedOfflineEvent(handler: () -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onKickedOfflineHandlerIDs.push(subscriptionID)
	onKickedOfflineHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onKickedOffline")
}

/**
 * Registers a token-expired handler. The returned ID is the only way to remove this one entry.
 */
fun onUserTokenExpiredEvent(handler: () -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onUserTokenExpiredHandlerIDs.push(subscriptionID)
	onUserTokenExpiredHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onUserTokenExpired")
}

/**
 * Registers a two-argument token-invalid handler under a fresh ID.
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
 * A handler registered here receives native single-message events and each item of
 * onRecvNewMessages batches.
 */
fun onRecvNewMessageEvent(handler: (OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onRecvNewMessageHandlerIDs.push(subscriptionID)
	onRecvNewMessageHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onRecvNewMessage")
}

/**
 * A handler registered here receives single offline events and each item of offline batches.
 */
fun onRecvOfflineNewMessageEvent(handler: (OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onRecvOfflineNewMessageHandlerIDs.push(subscriptionID)
	onRecvOfflineNewMessageHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onRecvOfflineNewMessage")
}

/**
 * Registers an online-only handler, which receives single-message events only.
 */
fun onRecvOnlineOnlyMessageEvent(handler: (OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onRecvOnlineOnlyMessageHandlerIDs.push(subscriptionID)
	onRecvOnlineOnlyMessageHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onRecvOnlineOnlyMessage")
}

/**
 * Registers a deleted-message handler under a fresh ID.
 */
fun onMsgDeletedEvent(handler: (OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10)
	nextEventHandlerID += 1
	onMsgDeletedHandlerIDs.push(subscriptionID)
	onMsgDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onMsgDeleted")
}

/**
 * nextEventHandlerID.plus(1) does the same increment as += 1, so IDs follow one sequence whichever
 * form a function uses.
 */
fun onNewRecvMessageRevokedEvent(handler: (message: OpenIMMessageRevokedItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onNewRecvMessageRevokedHandlerIDs.push(token)
	onNewRecvMessageRevokedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onNewRecvMessageRevoked")
}

/**
 * Registers a receipt handler. The token returned is the same string stored in the ID array.
 */
fun onRecvC2CReadReceiptEvent(handler: (result: OpenIMMessageReceiptListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onRecvC2CReadReceiptHandlerIDs.push(token)
	onRecvC2CReadReceiptHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onRecvC2CReadReceipt")
}

/**
 * Registers a batch handler. It does not add anything to the single-message list.
 */
fun onRecvNewMessagesEvent(handler: (result: OpenIMMessageListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onRecvNewMessagesHandlerIDs.push(token)
	onRecvNewMessagesHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onRecvNewMessages")
}

/**
 * Registers an offline batch handler, independent of the single offline list.
 */
fun onRecvOfflineNewMessagesEvent(handler: (result: OpenIMMessageListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onRecvOfflineNewMessagesHandlerIDs.push(token)
	onRecvOfflineNewMessagesHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onRecvOfflineNewMessages")
}

/**
 * Registers a changed-conversation handler under the next shared ID.
 */
fun onConversationChangedEvent(handler: (result: OpenIMConversationListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onConversationChangedHandlerIDs.push(token)
	onConversationChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onConversationChanged")
}

/**
 * Registers an input-status handler under the next shared ID.
 */
fun onConversationUserInputStatusChangedEvent(handler: (result: OpenIMConversationInputStatusItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onConversationUserInputStatusChangedHandlerIDs.push(token)
	onConversationUserInputStatusChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onConversationUserInputStatusChanged")
}

/**
 * Registers a new-conversation handler under the next shared ID.
 */
fun onNewConversationEvent(handler: (result: OpenIMConversationListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onNewConversationHandlerIDs.push(token)
	onNewConversationHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onNewConversation")
}

/**
 * Registers a sync-failed handler that will receive the payload == "true" flag.
 */
fun onSyncServerFailedEvent(handler: (reinstalled: Boolean) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onSyncServerFailedHandlerIDs.push(token)
	onSyncServerFailedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onSyncServerFailed")
}

/**
 * Registers a sync-finish handler under the next shared ID.
 */
fun onSyncServerFinishEvent(handler: (reinstalled: Boolean) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onSyncServerFinishHandlerIDs.push(token)
	onSyncServerFinishHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onSyncServerFinish")
}

/**
 * Registers a sync-progress handler that will receive parseFloat values.
 */
fun onSyncServerProgressEvent(handler: (progress: Number) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onSyncServerProgressHandlerIDs.push(token)
	onSyncServerProgressHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onSyncServerProgress")
}

/**
 * Registers a sync-start handler under the next shared ID.
 */
fun onSyncServerStartEvent(handler: (reinstalled: Boolean) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onSyncServerStartHandlerIDs.push(token)
	onSyncServerStartHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onSyncServerStart")
}

/**
 * Registers a send-progress handler under the next shared ID.
 */
fun onSendMessageProgressEvent(handler: (payload: OpenIMSendMessageProgressEvent) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onSendMessageProgressHandlerIDs.push(token)
	onSendMessageProgressHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onSendMessageProgress")
}

/**
 * Registers an upload-file progress handler under the next shared ID.
 */
fun onUploadFileProgressEvent(handler: (payload: OpenIMUploadFileProgressEvent) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onUploadFileProgressHandlerIDs.push(token)
	onUploadFileProgressHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onUploadFileProgress")
}

/**
 * Registers an upload-logs progress handler under the next shared ID.
 */
fun onUploadLogsProgressEvent(handler: (payload: OpenIMUploadLogsProgressEvent) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onUploadLogsProgressHandlerIDs.push(token)
	onUploadLogsProgressHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onUploadLogsProgress")
}

/**
 * Registers an unread-count handler under the next shared ID.
 */
fun onTotalUnreadMessageCountChangedEvent(handler: (totalUnreadCount: Number) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onTotalUnreadMessageCountChangedHandlerIDs.push(token)
	onTotalUnreadMessageCountChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onTotalUnreadMessageCountChanged")
}

/**
 * Registers a handler for the raw business-message string.
 */
fun onRecvCustomBusinessMessageEvent(handler: (businessMessage: String) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onRecvCustomBusinessMessageHandlerIDs.push(token)
	onRecvCustomBusinessMessageHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onRecvCustomBusinessMessage")
}

/**
 * Registers a block-added handler under the next shared ID.
 */
fun onBlackAddedEvent(handler: (item: OpenIMBlackUserItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onBlackAddedHandlerIDs.push(token)
	onBlackAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onBlackAdded")
}

/**
 * Registers a block-deleted handler under the next shared ID.
 */
fun onBlackDeletedEvent(handler: (item: OpenIMBlackUserItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onBlackDeletedHandlerIDs.push(token)
	onBlackDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onBlackDeleted")
}

/**
 * Registers a friend-added handler under the next shared ID.
 */
fun onFriendAddedEvent(handler: (item: OpenIMFriendUserItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onFriendAddedHandlerIDs.push(token)
	onFriendAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onFriendAdded")
}

/**
 * Registers an accepted friend-application handler under the next shared ID.
 */
fun onFriendApplicationAcceptedEvent(handler: (item: OpenIMFriendApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onFriendApplicationAcceptedHandlerIDs.push(token)
	onFriendApplicationAcceptedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onFriendApplicationAccepted")
}

/**
 * Registers an added friend-application handler under the next shared ID.
 */
fun onFriendApplicationAddedEvent(handler: (item: OpenIMFriendApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onFriendApplicationAddedHandlerIDs.push(token)
	onFriendApplicationAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onFriendApplicationAdded")
}

/**
 * Registers a deleted friend-application handler under the next shared ID.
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
 * Registers a rejected friend-application handler under the next shared ID.
 */
fun onFriendApplicationRejectedEvent(handler: (item: OpenIMFriendApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val token = nextEventHandlerID.toString(10)
	nextEventHandlerID = nextEventHandlerID.plus(1)
	onFriendApplicationRejectedHandlerIDs.push(token)
	onFriendApplicationRejectedHandlers.push(handler)
	return OpenIMSDKEventSubscription(token, "onFriendApplicationRejected")
}

/**
 * Back to += 1 for the increment. The trailing semicolons change nothing in Kotlin.
 */
fun onFriendDeletedEvent(handler: (OpenIMFriendUserItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onFriendDeletedHandlerIDs.push(subscriptionID)
	onFriendDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onFriendDeleted");
}

/**
 * Registers a friend-info handler under the next shared ID.
 */
fun onFriendInfoChangedEvent(handler: (OpenIMFriendUserItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onFriendInfoChangedHandlerIDs.push(subscriptionID)
	onFriendInfoChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onFriendInfoChanged");
}

/**
 * Registers an accepted group-application handler under the next shared ID.
 */
fun onGroupApplicationAcceptedEvent(handler: (OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupApplicationAcceptedHandlerIDs.push(subscriptionID)
	onGroupApplicationAcceptedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupApplicationAccepted");
}

/**
 * Registers an added group-application handler under the next shared ID.
 */
fun onGroupApplicationAddedEvent(handler: (OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupApplicationAddedHandlerIDs.push(subscriptionID)
	onGroupApplicationAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupApplicationAdded");
}

/**
 * Registers a deleted group-application handler under the next shared ID.
 */
fun onGroupApplicationDeletedEvent(handler: (OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupApplicationDeletedHandlerIDs.push(subscriptionID)
	onGroupApplicationDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupApplicationDeleted");
}

/**
 * Registers a rejected group-application handler under the next shared ID.
 */
fun onGroupApplicationRejectedEvent(handler: (OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupApplicationRejectedHandlerIDs.push(subscriptionID)
	onGroupApplicationRejectedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupApplicationRejected");
}

/**
 * Registers a dismissed-group handler under the next shared ID.
 */
fun onGroupDismissedEvent(handler: (OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupDismissedHandlerIDs.push(subscriptionID)
	onGroupDismissedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupDismissed");
}

/**
 * Registers a group-info handler under the next shared ID.
 */
fun onGroupInfoChangedEvent(handler: (OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupInfoChangedHandlerIDs.push(subscriptionID)
	onGroupInfoChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupInfoChanged");
}

/**
 * Registers a member-added handler under the next shared ID.
 */
fun onGroupMemberAddedEvent(handler: (OpenIMGroupMemberItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupMemberAddedHandlerIDs.push(subscriptionID)
	onGroupMemberAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupMemberAdded");
}

/**
 * Registers a member-deleted handler under the next shared ID.
 */
fun onGroupMemberDeletedEvent(handler: (OpenIMGroupMemberItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupMemberDeletedHandlerIDs.push(subscriptionID)
	onGroupMemberDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupMemberDeleted");
}

/**
 * Registers a member-info handler under the next shared ID.
 */
fun onGroupMemberInfoChangedEvent(handler: (OpenIMGroupMemberItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onGroupMemberInfoChangedHandlerIDs.push(subscriptionID)
	onGroupMemberInfoChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onGroupMemberInfoChanged");
}

/**
 * Registers a joined-group-added handler under the next shared ID.
 */
fun onJoinedGroupAddedEvent(handler: (OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onJoinedGroupAddedHandlerIDs.push(subscriptionID)
	onJoinedGroupAddedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onJoinedGroupAdded");
}

/**
 * Registers a joined-group-deleted handler under the next shared ID.
 */
fun onJoinedGroupDeletedEvent(handler: (OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onJoinedGroupDeletedHandlerIDs.push(subscriptionID)
	onJoinedGroupDeletedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onJoinedGroupDeleted");
}

/**
 * Registers a self-info handler under the next shared ID.
 */
fun onSelfInfoUpdatedEvent(handler: (OpenIMUserInfo) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onSelfInfoUpdatedHandlerIDs.push(subscriptionID)
	onSelfInfoUpdatedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onSelfInfoUpdated");
}

/**
 * Registers a user-status handler, the last of the subscribe functions.
 */
fun onUserStatusChangedEvent(handler: (OpenIMUserStatusListResult) -> Unit): OpenIMSDKEventSubscription {
	ensureNativeEventsBound()
	val subscriptionID = nextEventHandlerID.toString(10);
	nextEventHandlerID += 1
	onUserStatusChangedHandlerIDs.push(subscriptionID)
	onUserStatusChangedHandlers.push(handler)
	return OpenIMSDKEventSubscription(subscriptionID, "onUserStatusChanged");
}

/**
 * Public alias that passes the subscription to offSDKEvent unchanged.
 */
fun off(subscription: OpenIMSDKEventSubscription) {
    offSDKEvent(subscription)
}
/**
 * Public alias for offAllSDKEvents. An unknown event name does nothing.
 */
fun offAll(eventName: String) {
    offAllSDKEvents(eventName)
}
/**
 * The public names without the Event suffix each forward to their on*Event function and return the
 * same subscription object.
 */
fun onConnecting(handler: () -> Unit): OpenIMSDKEventSubscription {
    return onConnectingEvent(handler)
}
fun onConnectSuccess(handler: () -> Unit): OpenIMSDKEventSubscription {
    return onConnectSuccessEvent(handler)
}
/**
 * The parameter names differ from the stored list's, but the types match, so the handler is passed
 * through unchanged.
 */
fun onConnectFailed(handler: (code: Number, message: String) -> Unit): OpenIMSDKEventSubscription {
    return onConnectFailedEvent(handler)
}
fun onKickedOffline(handler: () -> Unit): OpenIMSDKEventSubscription {
    return onKickedOfflineEvent(handler)
}
fun onUserTokenExpired(handler: () -> Unit): OpenIMSDKEventSubscription {
    return onUserTokenExpiredEvent(handler)
}
fun onUserTokenInvalid(handler: (code: Number, message: String) -> Unit): OpenIMSDKEventSubscription {
    return onUserTokenInvalidEvent(handler)
}
/**
 * Subscribing here also makes the handler a per-item receiver for batch events, through
 * onRecvNewMessageEvent.
 */
fun onRecvNewMessage(handler: (message: OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
    return onRecvNewMessageEvent(handler)
}
fun onRecvOfflineNewMessage(handler: (message: OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
    return onRecvOfflineNewMessageEvent(handler)
}
fun onRecvOnlineOnlyMessage(handler: (message: OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
    return onRecvOnlineOnlyMessageEvent(handler)
}
fun onMsgDeleted(handler: (message: OpenIMMessageItem) -> Unit): OpenIMSDKEventSubscription {
    return onMsgDeletedEvent(handler)
}
fun onNewRecvMessageRevoked(handler: (message: OpenIMMessageRevokedItem) -> Unit): OpenIMSDKEventSubscription {
    return onNewRecvMessageRevokedEvent(handler)
}
fun onRecvC2CReadReceipt(handler: (receipt: OpenIMMessageReceiptListResult) -> Unit): OpenIMSDKEventSubscription {
    return onRecvC2CReadReceiptEvent(handler)
}
/**
 * Subscribes to whole batches only; per-item delivery needs onRecvNewMessage as well.
 */
fun onRecvNewMessages(handler: (message: OpenIMMessageListResult) -> Unit): OpenIMSDKEventSubscription {
    return onRecvNewMessagesEvent(handler)
}
fun onRecvOfflineNewMessages(handler: (message: OpenIMMessageListResult) -> Unit): OpenIMSDKEventSubscription {
    return onRecvOfflineNewMessagesEvent(handler)
}
fun onConversationChanged(handler: (conversation: OpenIMConversationListResult) -> Unit): OpenIMSDKEventSubscription {
    return onConversationChangedEvent(handler)
}
fun onConversationUserInputStatusChanged(handler: (status: OpenIMConversationInputStatusItem) -> Unit): OpenIMSDKEventSubscription {
    return onConversationUserInputStatusChangedEvent(handler)
}
fun onNewConversation(handler: (conversation: OpenIMConversationListResult) -> Unit): OpenIMSDKEventSubscription {
    return onNewConversationEvent(handler)
}
fun onSyncServerFailed(handler: (reinstalled: Boolean) -> Unit): OpenIMSDKEventSubscription {
    return onSyncServerFailedEvent(handler)
}
fun onSyncServerFinish(handler: (reinstalled: Boolean) -> Unit): OpenIMSDKEventSubscription {
    return onSyncServerFinishEvent(handler)
}
fun onSyncServerProgress(handler: (progress: Number) -> Unit): OpenIMSDKEventSubscription {
    return onSyncServerProgressEvent(handler)
}
fun onSyncServerStart(handler: (reinstalled: Boolean) -> Unit): OpenIMSDKEventSubscription {
    return onSyncServerStartEvent(handler)
}
fun onSendMessageProgress(handler: (progressEvent: OpenIMSendMessageProgressEvent) -> Unit): OpenIMSDKEventSubscription {
    return onSendMessageProgressEvent(handler)
}
fun onUploadFileProgress(handler: (progressEvent: OpenIMUploadFileProgressEvent) -> Unit): OpenIMSDKEventSubscription {
    return onUploadFileProgressEvent(handler)
}
fun onUploadLogsProgress(handler: (progressEvent: OpenIMUploadLogsProgressEvent) -> Unit): OpenIMSDKEventSubscription {
    return onUploadLogsProgressEvent(handler)
}
fun onTotalUnreadMessageCountChanged(handler: (totalUnreadCount: Number) -> Unit): OpenIMSDKEventSubscription {
    return onTotalUnreadMessageCountChangedEvent(handler)
}
/**
 * The handler receives the payload string exactly as the driver sent it.
 */
fun onRecvCustomBusinessMessage(handler: (businessMessage: String) -> Unit): OpenIMSDKEventSubscription {
    return onRecvCustomBusinessMessageEvent(handler)
}
fun onBlackAdded(handler: (blackUser: OpenIMBlackUserItem) -> Unit): OpenIMSDKEventSubscription {
    return onBlackAddedEvent(handler)
}
fun onBlackDeleted(handler: (blackUser: OpenIMBlackUserItem) -> Unit): OpenIMSDKEventSubscription {
    return onBlackDeletedEvent(handler)
}
fun onFriendAdded(handler: (friend: OpenIMFriendUserItem) -> Unit): OpenIMSDKEventSubscription {
    return onFriendAddedEvent(handler)
}
fun onFriendApplicationAccepted(handler: (application: OpenIMFriendApplicationItem) -> Unit): OpenIMSDKEventSubscription {
    return onFriendApplicationAcceptedEvent(handler)
}
fun onFriendApplicationAdded(handler: (application: OpenIMFriendApplicationItem) -> Unit): OpenIMSDKEventSubscription {
    return onFriendApplicationAddedEvent(handler)
}
fun onFriendApplicationDeleted(handler: (application: OpenIMFriendApplicationItem) -> Unit): OpenIMSDKEventSubscription {
    return onFriendApplicationDeletedEvent(handler)
}
fun onFriendApplicationRejected(handler: (application: OpenIMFriendApplicationItem) -> Unit): OpenIMSDKEventSubscription {
    return onFriendApplicationRejectedEvent(handler)
}
fun onFriendDeleted(handler: (friend: OpenIMFriendUserItem) -> Unit): OpenIMSDKEventSubscription {
    return onFriendDeletedEvent(handler)
}
fun onFriendInfoChanged(handler: (friend: OpenIMFriendUserItem) -> Unit): OpenIMSDKEventSubscription {
    return onFriendInfoChangedEvent(handler)
}
fun onGroupApplicationAccepted(handler: (application: OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
    return onGroupApplicationAcceptedEvent(handler)
}
fun onGroupApplicationAdded(handler: (application: OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
    return onGroupApplicationAddedEvent(handler)
}
fun onGroupApplicationDeleted(handler: (application: OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
    return onGroupApplicationDeletedEvent(handler)
}
fun onGroupApplicationRejected(handler: (application: OpenIMGroupApplicationItem) -> Unit): OpenIMSDKEventSubscription {
    return onGroupApplicationRejectedEvent(handler)
}
fun onGroupDismissed(handler: (group: OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
    return onGroupDismissedEvent(handler)
}
fun onGroupInfoChanged(handler: (group: OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
    return onGroupInfoChangedEvent(handler)
}
fun onGroupMemberAdded(handler: (member: OpenIMGroupMemberItem) -> Unit): OpenIMSDKEventSubscription {
    return onGroupMemberAddedEvent(handler)
}
fun onGroupMemberDeleted(handler: (member: OpenIMGroupMemberItem) -> Unit): OpenIMSDKEventSubscription {
    return onGroupMemberDeletedEvent(handler)
}
fun onGroupMemberInfoChanged(handler: (member: OpenIMGroupMemberItem) -> Unit): OpenIMSDKEventSubscription {
    return onGroupMemberInfoChangedEvent(handler)
}
fun onJoinedGroupAdded(handler: (group: OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
    return onJoinedGroupAddedEvent(handler)
}
fun onJoinedGroupDeleted(handler: (group: OpenIMGroupItem) -> Unit): OpenIMSDKEventSubscription {
    return onJoinedGroupDeletedEvent(handler)
}
fun onSelfInfoUpdated(handler: (user: OpenIMUserInfo) -> Unit): OpenIMSDKEventSubscription {
    return onSelfInfoUpdatedEvent(handler)
}
fun onUserStatusChanged(handler: (result: OpenIMUserStatusListResult) -> Unit): OpenIMSDKEventSubscription {
    return onUserStatusChangedEvent(handler)
}

// Adapters that take a JS callback from a UTSCallback handler, wrap it once as a function value
// (cached in the handler's fnJS), and pass it to the matching event-subscription function.

fun onConnectingByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Reuses the function cached in fnJS when there is one; otherwise it creates one that calls
    // handler.invoke and stores it. The same UTSCallback passed again therefore registers the same
    // function object under a new ID.
    return onConnecting((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // The wrapper takes no arguments, so the JS callback is invoked with none.
        handler.fnJS = fun() {
            handler.invoke()
        }
        handler.fnJS
    }) as (() -> Unit))
}
fun onConnectSuccessByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Same caching as onConnectingByJs. Only the target subscribe function differs.
    return onConnectSuccess((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun() {
            handler.invoke()
        }
        handler.fnJS
    }) as (() -> Unit))
}
fun onConnectFailedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a two-argument wrapper on first use, then reuses it.
    return onConnectFailed((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // Forwards errCode and errMsg to the JS callback in the order they arrive.
        handler.fnJS = fun(errCode: Number, errMsg: String) {
            handler.invoke(errCode, errMsg)
        }
        handler.fnJS
    }) as ((Number, String) -> Unit))
}
fun onKickedOfflineByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a no-argument wrapper in fnJS for the kicked-offline event.
    return onKickedOffline((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun() {
            handler.invoke()
        }
        handler.fnJS
    }) as (() -> Unit))
}
fun onUserTokenExpiredByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a no-argument wrapper in fnJS for the token-expired event.
    return onUserTokenExpired((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun() {
            handler.invoke()
        }
        handler.fnJS
    }) as (() -> Unit))
}
fun onUserTokenInvalidByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a two-argument wrapper that passes the code and message to the JS callback.
    return onUserTokenInvalid((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(errCode: Number, errMsg: String) {
            handler.invoke(errCode, errMsg)
        }
        handler.fnJS
    }) as ((Number, String) -> Unit))
}
fun onRecvNewMessageByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // The cached wrapper passes the message item straight to the JS callback, so it also runs once
    // per item of a new-message batch.
    return onRecvNewMessage((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(message: OpenIMMessageItem?) {
            handler.invoke(message)
        }
        handler.fnJS
    }) as ((OpenIMMessageItem?) -> Unit))
}
fun onRecvOfflineNewMessageByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing each offline message, including items split out of offline batches.
    return onRecvOfflineNewMessage((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(message: OpenIMMessageItem?) {
            handler.invoke(message)
        }
        handler.fnJS
    }) as ((OpenIMMessageItem?) -> Unit))
}
fun onRecvOnlineOnlyMessageByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing online-only messages to the JS callback.
    return onRecvOnlineOnlyMessage((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(message: OpenIMMessageItem?) {
            handler.invoke(message)
        }
        handler.fnJS
    }) as ((OpenIMMessageItem?) -> Unit))
}
fun onMsgDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing deleted-message items to the JS callback.
    return onMsgDeleted((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(message: OpenIMMessageItem?) {
            handler.invoke(message)
        }
        handler.fnJS
    }) as ((OpenIMMessageItem?) -> Unit))
}
fun onNewRecvMessageRevokedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the revoked item to the JS callback.
    return onNewRecvMessageRevoked((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(revoked: OpenIMMessageRevokedItem?) {
            handler.invoke(revoked)
        }
        handler.fnJS
    }) as ((OpenIMMessageRevokedItem?) -> Unit))
}
fun onRecvC2CReadReceiptByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the receipt list to the JS callback.
    return onRecvC2CReadReceipt((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMMessageReceiptListResult?) {
            handler.invoke(result)
        }
        handler.fnJS
    }) as ((OpenIMMessageReceiptListResult?) -> Unit))
}
fun onRecvNewMessagesByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the whole batch result to the JS callback.
    return onRecvNewMessages((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMMessageListResult?) {
            handler.invoke(result)
        }
        handler.fnJS
    }) as ((OpenIMMessageListResult?) -> Unit))
}
fun onRecvOfflineNewMessagesByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the whole offline batch result to the JS callback.
    return onRecvOfflineNewMessages((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMMessageListResult?) {
            handler.invoke(result)
        }
        handler.fnJS
    }) as ((OpenIMMessageListResult?) -> Unit))
}
fun onConversationChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the changed-conversation list to the JS callback.
    return onConversationChanged((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMConversationListResult?) {
            handler.invoke(result)
        }
        handler.fnJS
    }) as ((OpenIMConversationListResult?) -> Unit))
}
fun onConversationUserInputStatusChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the input-status item to the JS callback.
    return onConversationUserInputStatusChanged((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(status: OpenIMConversationInputStatusItem?) {
            handler.invoke(status)
        }
        handler.fnJS
    }) as ((OpenIMConversationInputStatusItem?) -> Unit))
}
fun onNewConversationByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the new-conversation list to the JS callback.
    return onNewConversation((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMConversationListResult?) {
            handler.invoke(result)
        }
        handler.fnJS
    }) as ((OpenIMConversationListResult?) -> Unit))
}
fun onSyncServerFailedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the sync-failed flag to the JS callback.
    return onSyncServerFailed((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(value: Boolean) {
            handler.invoke(value)
        }
        handler.fnJS
    }) as ((Boolean) -> Unit))
}
fun onSyncServerFinishByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the sync-finish flag to the JS callback.
    return onSyncServerFinish((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(value: Boolean) {
            handler.invoke(value)
        }
        handler.fnJS
    }) as ((Boolean) -> Unit))
}
fun onSyncServerProgressByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the numeric progress value to the JS callback.
    return onSyncServerProgress((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(value: Number) {
            handler.invoke(value)
        }
        handler.fnJS
    }) as ((Number) -> Unit))
}
fun onSyncServerStartByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the sync-start flag to the JS callback.
    return onSyncServerStart((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(value: Boolean) {
            handler.invoke(value)
        }
        handler.fnJS
    }) as ((Boolean) -> Unit))
}
fun onSendMessageProgressByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the send-progress event object to the JS callback.
    return onSendMessageProgress((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(progress: OpenIMSendMessageProgressEvent?) {
            handler.invoke(progress)
        }
        handler.fnJS
    }) as ((OpenIMSendMessageProgressEvent?) -> Unit))
}
fun onUploadFileProgressByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the upload-file progress event to the JS callback.
    return onUploadFileProgress((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(progress: OpenIMUploadFileProgressEvent?) {
            handler.invoke(progress)
        }
        handler.fnJS
    }) as ((OpenIMUploadFileProgressEvent?) -> Unit))
}
fun onUploadLogsProgressByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the upload-logs progress event to the JS callback.
    return onUploadLogsProgress((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(progress: OpenIMUploadLogsProgressEvent?) {
            handler.invoke(progress)
        }
        handler.fnJS
    }) as ((OpenIMUploadLogsProgressEvent?) -> Unit))
}
fun onTotalUnreadMessageCountChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the unread count to the JS callback.
    return onTotalUnreadMessageCountChanged((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(value: Number) {
            handler.invoke(value)
        }
        handler.fnJS
    }) as ((Number) -> Unit))
}
fun onRecvCustomBusinessMessageByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the raw business-message string to the JS callback.
    return onRecvCustomBusinessMessage((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(payload: String) {
            handler.invoke(payload)
        }
        handler.fnJS
    }) as ((String) -> Unit))
}

// Each handler keeps one native function in fnJS: it is created on first use and reused afterwards.
fun onBlackAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Same caching as the adapters above, except that the stored function calls the callback with
    // operator-call syntax instead of invoke.
    return onBlackAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(blackUser: OpenIMBlackUserItem?) {
            handler(blackUser);
        };
        handler.fnJS
    } as (blackUser: OpenIMBlackUserItem?) -> Unit);
}

fun onBlackDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the deleted block-user item to the callback.
    return onBlackDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(blackUser: OpenIMBlackUserItem?) {
            handler(blackUser);
        };
        handler.fnJS
    } as (blackUser: OpenIMBlackUserItem?) -> Unit);
}

fun onFriendAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the added friend item to the callback.
    return onFriendAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(friend: OpenIMFriendUserItem?) {
            handler(friend);
        };
        handler.fnJS
    } as (friend: OpenIMFriendUserItem?) -> Unit);
}

fun onFriendApplicationAcceptedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the accepted friend application to the callback.
    return onFriendApplicationAccepted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMFriendApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMFriendApplicationItem?) -> Unit);
}

fun onFriendApplicationAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the added friend application to the callback.
    return onFriendApplicationAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMFriendApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMFriendApplicationItem?) -> Unit);
}

fun onFriendApplicationDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the deleted friend application to the callback.
    return onFriendApplicationDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMFriendApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMFriendApplicationItem?) -> Unit);
}

fun onFriendApplicationRejectedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the rejected friend application to the callback.
    return onFriendApplicationRejected(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMFriendApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMFriendApplicationItem?) -> Unit);
}

fun onFriendDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the deleted friend item to the callback.
    return onFriendDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(friend: OpenIMFriendUserItem?) {
            handler(friend);
        };
        handler.fnJS
    } as (friend: OpenIMFriendUserItem?) -> Unit);
}

fun onFriendInfoChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the changed friend item to the callback.
    return onFriendInfoChanged(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(friend: OpenIMFriendUserItem?) {
            handler(friend);
        };
        handler.fnJS
    } as (friend: OpenIMFriendUserItem?) -> Unit);
}

fun onGroupApplicationAcceptedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the accepted group application to the callback.
    return onGroupApplicationAccepted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMGroupApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMGroupApplicationItem?) -> Unit);
}

fun onGroupApplicationAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the added group application to the callback.
    return onGroupApplicationAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMGroupApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMGroupApplicationItem?) -> Unit);
}

fun onGroupApplicationDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the deleted group application to the callback.
    return onGroupApplicationDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMGroupApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMGroupApplicationItem?) -> Unit);
}

fun onGroupApplicationRejectedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the rejected group application to the callback.
    return onGroupApplicationRejected(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(application: OpenIMGroupApplicationItem?) {
            handler(application);
        };
        handler.fnJS
    } as (application: OpenIMGroupApplicationItem?) -> Unit);
}

fun onGroupDismissedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the dismissed group item to the callback.
    return onGroupDismissed(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(group: OpenIMGroupItem?) {
            handler(group);
        };
        handler.fnJS
    } as (group: OpenIMGroupItem?) -> Unit);
}

fun onGroupInfoChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the changed group item to the callback.
    return onGroupInfoChanged(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(group: OpenIMGroupItem?) {
            handler(group);
        };
        handler.fnJS
    } as (group: OpenIMGroupItem?) -> Unit);
}

fun onGroupMemberAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the added member item to the callback.
    return onGroupMemberAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(member: OpenIMGroupMemberItem?) {
            handler(member);
        };
        handler.fnJS
    } as (member: OpenIMGroupMemberItem?) -> Unit);
}

fun onGroupMemberDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the deleted member item to the callback.
    return onGroupMemberDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(member: OpenIMGroupMemberItem?) {
            handler(member);
        };
        handler.fnJS
    } as (member: OpenIMGroupMemberItem?) -> Unit);
}

fun onGroupMemberInfoChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the changed member item to the callback.
    return onGroupMemberInfoChanged(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(member: OpenIMGroupMemberItem?) {
            handler(member);
        };
        handler.fnJS
    } as (member: OpenIMGroupMemberItem?) -> Unit);
}

fun onJoinedGroupAddedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the newly joined group item to the callback.
    return onJoinedGroupAdded(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(group: OpenIMGroupItem?) {
            handler(group);
        };
        handler.fnJS
    } as (group: OpenIMGroupItem?) -> Unit);
}

fun onJoinedGroupDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the removed joined group item to the callback.
    return onJoinedGroupDeleted(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(group: OpenIMGroupItem?) {
            handler(group);
        };
        handler.fnJS
    } as (group: OpenIMGroupItem?) -> Unit);
}

fun onSelfInfoUpdatedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the updated user info to the callback.
    return onSelfInfoUpdated(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(user: OpenIMUserInfo?) {
            handler(user);
        };
        handler.fnJS
    } as (user: OpenIMUserInfo?) -> Unit);
}

fun onUserStatusChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Caches a wrapper passing the user-status list to the callback.
    return onUserStatusChanged(if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMUserStatusListResult?) {
            handler(result);
        };
        handler.fnJS
    } as (result: OpenIMUserStatusListResult?) -> Unit);
}

/**
 * Rebuilds a subscription from the JSON object's id and eventName, so a JS caller needs only those
 * two fields to unsubscribe.
 */
fun offByJs(subscription: OpenIMSDKEventSubscriptionJSONObject) {
    off(OpenIMSDKEventSubscription(subscription.id, subscription.eventName))
}

/**
 * Forwards to offAll. Subscriptions for that event made from JS and from Kotlin are cleared
 * together, since both share the same arrays.
 */
fun offAllByJs(eventName: String) {
    offAll(eventName)
}
