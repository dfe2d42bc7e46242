@file:JvmName("IndexKt")

package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.utsArrayOf

/**
 * Starts false and is file-private, so only code in this file can change it. It is one flag for
 * the whole file, not one per event kind.
 */
private var nativeEventsBound: Boolean = false;

@JvmField
val nativeParserHelpers = NativeParserHelpers(::parseNativeAny,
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
 * Every event kind has two lists, the callbacks and, right after them, their String IDs. The two
 * are paired by position, so any add or remove must touch both at the same index. Removing from
 * only one shifts every later ID onto the wrong callback.
 */
private var onConnectingHandlers: UTSArray<() -> Unit> = utsArrayOf();

private var onConnectingHandlerIDs: UTSArray<String> = utsArrayOf();

private var onConnectSuccessHandlers: UTSArray<() -> Unit> = utsArrayOf();

private var onConnectSuccessHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Unlike the connecting and success callbacks, failure callbacks receive an error code and a
 * message. A handler registered here must accept both, even if it ignores one.
 */
private var onConnectFailedHandlers: UTSArray<(errCode: Number, errMsg: String) -> Unit> = utsArrayOf();

private var onConnectFailedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onKickedOfflineHandlers: UTSArray<() -> Unit> = utsArrayOf();

private var onKickedOfflineHandlerIDs: UTSArray<String> = utsArrayOf();

private var onUserTokenExpiredHandlers: UTSArray<() -> Unit> = utsArrayOf();

private var onUserTokenExpiredHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Token-invalid carries the same (errCode, errMsg) pair as connect failure, while token-expired
 * takes no arguments.
 */
private var onUserTokenInvalidHandlers: UTSArray<(errCode: Number, errMsg: String) -> Unit> = utsArrayOf();

private var onUserTokenInvalidHandlerIDs: UTSArray<String> = utsArrayOf();

private var onRecvNewMessageHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf();

private var onRecvNewMessageHandlerIDs: UTSArray<String> = utsArrayOf();

private var onRecvOfflineNewMessageHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf();

private var onRecvOfflineNewMessageHandlerIDs: UTSArray<String> = utsArrayOf();

private var onRecvOnlineOnlyMessageHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf();

private var onRecvOnlineOnlyMessageHandlerIDs: UTSArray<String> = utsArrayOf();

private var onMsgDeletedHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf();

private var onMsgDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Revocation delivers an OpenIMMessageRevokedItem rather than the OpenIMMessageItem used by the
 * single-message events above, so these handlers cannot be shared with them.
 */
private var onNewRecvMessageRevokedHandlers: UTSArray<(messageRevoked: OpenIMMessageRevokedItem) -> Unit> = utsArrayOf();

private var onNewRecvMessageRevokedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Batch events (read receipts, new messages, offline messages) deliver one result object holding a
 * list, not one call per item.
 */
private var onRecvC2CReadReceiptHandlers: UTSArray<(receiptList: OpenIMMessageReceiptListResult) -> Unit> = utsArrayOf();

private var onRecvC2CReadReceiptHandlerIDs: UTSArray<String> = utsArrayOf();

private var onRecvNewMessagesHandlers: UTSArray<(messageList: OpenIMMessageListResult) -> Unit> = utsArrayOf();

private var onRecvNewMessagesHandlerIDs: UTSArray<String> = utsArrayOf();

private var onRecvOfflineNewMessagesHandlers: UTSArray<(messageList: OpenIMMessageListResult) -> Unit> = utsArrayOf();

private var onRecvOfflineNewMessagesHandlerIDs: UTSArray<String> = utsArrayOf();

private var onConversationChangedHandlers: UTSArray<(conversationList: OpenIMConversationListResult) -> Unit> = utsArrayOf();

private var onConversationChangedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onConversationUserInputStatusChangedHandlers: UTSArray<(event: OpenIMConversationInputStatusItem) -> Unit> = utsArrayOf();

private var onConversationUserInputStatusChangedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onNewConversationHandlers: UTSArray<(conversationList: OpenIMConversationListResult) -> Unit> = utsArrayOf();

private var onNewConversationHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * The sync start, finish and failed events each pass only a reinstalled flag. Progress, below, is
 * the one that passes a Number.
 */
private var onSyncServerFailedHandlers: UTSArray<(reinstalled: Boolean) -> Unit> = utsArrayOf();

private var onSyncServerFailedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onSyncServerFinishHandlers: UTSArray<(reinstalled: Boolean) -> Unit> = utsArrayOf();

private var onSyncServerFinishHandlerIDs: UTSArray<String> = utsArrayOf();

private var onSyncServerProgressHandlers: UTSArray<(progress: Number) -> Unit> = utsArrayOf();

private var onSyncServerProgressHandlerIDs: UTSArray<String> = utsArrayOf();

private var onSyncServerStartHandlers: UTSArray<(reinstalled: Boolean) -> Unit> = utsArrayOf();

private var onSyncServerStartHandlerIDs: UTSArray<String> = utsArrayOf();

private var onSendMessageProgressHandlers: UTSArray<(event: OpenIMSendMessageProgressEvent) -> Unit> = utsArrayOf();

private var onSendMessageProgressHandlerIDs: UTSArray<String> = utsArrayOf();

private var onUploadFileProgressHandlers: UTSArray<(event: OpenIMUploadFileProgressEvent) -> Unit> = utsArrayOf();

private var onUploadFileProgressHandlerIDs: UTSArray<String> = utsArrayOf();

private var onUploadLogsProgressHandlers: UTSArray<(event: OpenIMUploadLogsProgressEvent) -> Unit> = utsArrayOf();

private var onUploadLogsProgressHandlerIDs: UTSArray<String> = utsArrayOf();

private var onTotalUnreadMessageCountChangedHandlers: UTSArray<(totalUnreadCount: Number) -> Unit> = utsArrayOf();

private var onTotalUnreadMessageCountChangedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Custom business messages arrive as a raw String body, with no typed item in the signature.
 */
private var onRecvCustomBusinessMessageHandlers: UTSArray<(body: String) -> Unit> = utsArrayOf();

private var onRecvCustomBusinessMessageHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Contact and group events deliver one typed item per call, unlike the list results used by the
 * conversation and message batch events.
 */
private var onBlackAddedHandlers: UTSArray<(item: OpenIMBlackUserItem) -> Unit> = utsArrayOf();

private var onBlackAddedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onBlackDeletedHandlers: UTSArray<(item: OpenIMBlackUserItem) -> Unit> = utsArrayOf();

private var onBlackDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onFriendAddedHandlers: UTSArray<(userInfo: OpenIMFriendUserItem) -> Unit> = utsArrayOf();

private var onFriendAddedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onFriendApplicationAcceptedHandlers: UTSArray<(application: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf();

private var onFriendApplicationAcceptedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onFriendApplicationAddedHandlers: UTSArray<(application: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf();

private var onFriendApplicationAddedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onFriendApplicationDeletedHandlers: UTSArray<(application: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf();

private var onFriendApplicationDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onFriendApplicationRejectedHandlers: UTSArray<(application: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf();

private var onFriendApplicationRejectedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onFriendDeletedHandlers: UTSArray<(userInfo: OpenIMFriendUserItem) -> Unit> = utsArrayOf();

private var onFriendDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onFriendInfoChangedHandlers: UTSArray<(userInfo: OpenIMFriendUserItem) -> Unit> = utsArrayOf();

private var onFriendInfoChangedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onGroupApplicationAcceptedHandlers: UTSArray<(application: OpenIMGroupApplicationItem) -> Unit> = utsArrayOf();

private var onGroupApplicationAcceptedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onGroupApplicationAddedHandlers: UTSArray<(application: OpenIMGroupApplicationItem) -> Unit> = utsArrayOf();

private var onGroupApplicationAddedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onGroupApplicationDeletedHandlers: UTSArray<(application: OpenIMGroupApplicationItem) -> Unit> = utsArrayOf();

private var onGroupApplicationDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onGroupApplicationRejectedHandlers: UTSArray<(application: OpenIMGroupApplicationItem) -> Unit> = utsArrayOf();

private var onGroupApplicationRejectedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onGroupDismissedHandlers: UTSArray<(groupInfo: OpenIMGroupItem) -> Unit> = utsArrayOf();

private var onGroupDismissedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onGroupInfoChangedHandlers: UTSArray<(groupInfo: OpenIMGroupItem) -> Unit> = utsArrayOf();

private var onGroupInfoChangedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onGroupMemberAddedHandlers: UTSArray<(groupMemberInfo: OpenIMGroupMemberItem) -> Unit> = utsArrayOf();

private var onGroupMemberAddedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onGroupMemberDeletedHandlers: UTSArray<(groupMemberInfo: OpenIMGroupMemberItem) -> Unit> = utsArrayOf();

private var onGroupMemberDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onGroupMemberInfoChangedHandlers: UTSArray<(groupMemberInfo: OpenIMGroupMemberItem) -> Unit> = utsArrayOf();

private var onGroupMemberInfoChangedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onJoinedGroupAddedHandlers: UTSArray<(groupInfo: OpenIMGroupItem) -> Unit> = utsArrayOf();

private var onJoinedGroupAddedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onJoinedGroupDeletedHandlers: UTSArray<(groupInfo: OpenIMGroupItem) -> Unit> = utsArrayOf();

private var onJoinedGroupDeletedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onSelfInfoUpdatedHandlers: UTSArray<(userInfo: OpenIMUserInfo) -> Unit> = utsArrayOf();

private var onSelfInfoUpdatedHandlerIDs: UTSArray<String> = utsArrayOf();

private var onUserStatusChangedHandlers: UTSArray<(userStatusList: OpenIMUserStatusListResult) -> Unit> = utsArrayOf();

private var onUserStatusChangedHandlerIDs: UTSArray<String> = utsArrayOf();

/**
 * Null means no handler ID has been issued yet. Any code that advances it must treat null as the
 * starting case rather than dereference it.
 */
private var nextEventHandlerID: Number? = null;

/**
 * These message status values are lateinit, so each must be assigned before its first read, or the
 * read throws UninitializedPropertyAccessException. lateinit is allowed here because Number is a
 * class type, not a primitive, and there is no default value to fall back on.
 */
private lateinit var OpenIMMessageStatusNotExist: Number;

private lateinit var OpenIMMessageStatusSending: Number;

private lateinit var OpenIMMessageStatusSucceed: Number;

private lateinit var OpenIMMessageStatusFailed: Number;

private lateinit var OpenIMMessageStatusDeleted: Number;

private lateinit var OpenIMMessageStatusFiltered: Number;

/**
 * Platform codes follow the same lateinit rule: no value exists until assignment.
 */
private lateinit var OpenIMPlatformIOS: Number;

private lateinit var OpenIMPlatformAndroid: Number;

private lateinit var OpenIMPlatformWindows: Number;

private lateinit var OpenIMPlatformMacOSX: Number;

private lateinit var OpenIMPlatformWeb: Number;

private lateinit var OpenIMPlatformMiniWeb: Number;

private lateinit var OpenIMPlatformLinux: Number;

private lateinit var OpenIMPlatformAndroidPad: Number;

private lateinit var OpenIMPlatformIPad: Number;

private lateinit var OpenIMPlatformAdmin: Number;

private lateinit var OpenIMPlatformHarmony: Number;

/**
 * Log level values are also lateinit. The names run from Panic to Verbose, but nothing here fixes
 * a numeric order between them.
 */
private lateinit var OpenIMLogLevelPanic: Number;

private lateinit var OpenIMLogLevelFatal: Number;

private lateinit var OpenIMLogLevelError: Number;

private lateinit var OpenIMLogLevelWarn: Number;

private lateinit var OpenIMLogLevelInfo: Number;

private lateinit var OpenIMLogLevelDebug: Number;

private lateinit var OpenIMLogLevelVerbose: Number;

/**
 * Message type codes cover both content types and the notification types further down. All are
 * lateinit with no value until assigned.
 */
private lateinit var OpenIMMessageTypeText: Number;

private lateinit var OpenIMMessageTypePicture: Number;

private lateinit var OpenIMMessageTypeVoice: Number;

private lateinit var OpenIMMessageTypeVideo: Number;

private lateinit var OpenIMMessageTypeFile: Number;

private lateinit var OpenIMMessageTypeAtText: Number;

private lateinit var OpenIMMessageTypeMerge: Number;

private lateinit var OpenIMMessageTypeCard: Number;

private lateinit var OpenIMMessageTypeLocation: Number;

private lateinit var OpenIMMessageTypeCustom: Number;

private lateinit var OpenIMMessageTypeRevoke: Number;

private lateinit var OpenIMMessageTypeTyping: Number;

private lateinit var OpenIMMessageTypeQuote: Number;

private lateinit var OpenIMMessageTypeFace: Number;

private lateinit var OpenIMMessageTypeAdvancedText: Number;

private lateinit var OpenIMMessageTypeMarkdownText: Number;

private lateinit var OpenIMMessageTypeCustomNotTriggerConversation: Number;

private lateinit var OpenIMMessageTypeCustomOnlineOnly: Number;

private lateinit var OpenIMMessageTypeReactionModifier: Number;

private lateinit var OpenIMMessageTypeReactionDeleter: Number;

private lateinit var OpenIMMessageTypeStream: Number;

private lateinit var OpenIMMessageTypeCommon: Number;

private lateinit var OpenIMMessageTypeGroupMsg: Number;

private lateinit var OpenIMMessageTypeSignalMsg: Number;

private lateinit var OpenIMMessageTypeCustomNotification: Number;

private lateinit var OpenIMMessageTypeFriendApplicationApproved: Number;

private lateinit var OpenIMMessageTypeFriendApplicationRejected: Number;

private lateinit var OpenIMMessageTypeFriendApplication: Number;

private lateinit var OpenIMMessageTypeFriendAdded: Number;

private lateinit var OpenIMMessageTypeFriendDeleted: Number;

private lateinit var OpenIMMessageTypeFriendRemarkSet: Number;

private lateinit var OpenIMMessageTypeBlackAdded: Number;

private lateinit var OpenIMMessageTypeBlackDeleted: Number;

private lateinit var OpenIMMessageTypeFriendInfoUpdated: Number;

private lateinit var OpenIMMessageTypeFriendsInfoUpdated: Number;

private lateinit var OpenIMMessageTypeConversationChanged: Number;

private lateinit var OpenIMMessageTypeUserInfoUpdated: Number;

private lateinit var OpenIMMessageTypeUserStatusChanged: Number;

private lateinit var OpenIMMessageTypeUserSubscribeOnlineStatus: Number;

private lateinit var OpenIMMessageTypeOANotification: Number;

private lateinit var OpenIMMessageTypeGroupCreated: Number;

private lateinit var OpenIMMessageTypeGroupInfoUpdated: Number;

private lateinit var OpenIMMessageTypeJoinGroupApplication: Number;

private lateinit var OpenIMMessageTypeMemberQuit: Number;

private lateinit var OpenIMMessageTypeGroupApplicationAccepted: Number;

private lateinit var OpenIMMessageTypeGroupApplicationRejected: Number;

private lateinit var OpenIMMessageTypeGroupOwnerTransferred: Number;

private lateinit var OpenIMMessageTypeMemberKicked: Number;

private lateinit var OpenIMMessageTypeMemberInvited: Number;

private lateinit var OpenIMMessageTypeMemberEnter: Number;

private lateinit var OpenIMMessageTypeGroupDismissed: Number;

private lateinit var OpenIMMessageTypeGroupMemberMuted: Number;

private lateinit var OpenIMMessageTypeGroupMemberCancelMuted: Number;

private lateinit var OpenIMMessageTypeGroupMuted: Number;

private lateinit var OpenIMMessageTypeGroupCancelMuted: Number;

private lateinit var OpenIMMessageTypeGroupMemberInfoUpdated: Number;

private lateinit var OpenIMMessageTypeGroupMemberSetToAdmin: Number;

private lateinit var OpenIMMessageTypeGroupMemberSetToOrdinaryUser: Number;

private lateinit var OpenIMMessageTypeGroupAnnouncementUpdated: Number;

private lateinit var OpenIMMessageTypeGroupNameUpdated: Number;

private lateinit var OpenIMMessageTypeSuperGroupUpdated: Number;

private lateinit var OpenIMMessageTypeMsgDeleted: Number;

private lateinit var OpenIMMessageTypeBurnMessageChange: Number;

private lateinit var OpenIMMessageTypeConversationPrivateChat: Number;

private lateinit var OpenIMMessageTypeConversationUnread: Number;

private lateinit var OpenIMMessageTypeClearConversation: Number;

private lateinit var OpenIMMessageTypeConversationGroupChanged: Number;

private lateinit var OpenIMMessageTypeBusinessNotification: Number;

private lateinit var OpenIMMessageTypeRevokeMessage: Number;

private lateinit var OpenIMMessageTypeDeleteMessages: Number;

private lateinit var OpenIMMessageTypeModifyMessage: Number;

private lateinit var OpenIMMessageTypeDeleteUserAllMessagesInConversation: Number;

private lateinit var OpenIMMessageTypeHasReadReceipt: Number;

private lateinit var OpenIMMessageTypeHasResetUnreadReceipt: Number;

private lateinit var OpenIMMessageTypeHasGroupReadReceipt: Number;

private lateinit var OpenIMMessageTypePinned: Number;

private lateinit var OpenIMMessageTypePinnedRead: Number;

private lateinit var OpenIMMessageTypeStreamNotification: Number;

/**
 * Session type values follow the same lateinit rule.
 */
private lateinit var OpenIMSessionTypeSingle: Number;

private lateinit var OpenIMSessionTypeWriteGroup: Number;

private lateinit var OpenIMSessionTypeGroup: Number;

private lateinit var OpenIMSessionTypeNotification: Number;

/**
 * getLoginStatus resolves to a plain Number, so comparing its result with these requires them to
 * be assigned first.
 */
private lateinit var OpenIMLoginStatusLogout: Number;

private lateinit var OpenIMLoginStatusLogging: Number;

private lateinit var OpenIMLoginStatusLogged: Number;

/**
 * Each API entry point is a lateinit function-typed var. Invoking one before it is assigned throws
 * UninitializedPropertyAccessException at the call, rather than returning a rejected promise. Most
 * of them take an operationID as their last argument.
 */
private lateinit var initSDK: (options: OpenIMInitConfig, operationID: String) -> UTSPromise<Boolean>;

private lateinit var login: (userID: String, token: String, operationID: String) -> UTSPromise<String>;

private lateinit var logout: (operationID: String) -> UTSPromise<String>;

private lateinit var getLoginStatus: (operationID: String) -> UTSPromise<Number>;

/**
 * getLoginUserID takes no operationID, unlike the calls around it.
 */
private lateinit var getLoginUserID: () -> UTSPromise<String>;

/**
 * getSdkVersion and getOpenIMDataPath return a String directly rather than a UTSPromise, so they
 * complete synchronously.
 */
private lateinit var getSdkVersion: () -> String;

private lateinit var getOpenIMDataPath: () -> String;

/**
 * unInitSDK returns Unit, so the caller gets no promise and no signal of when, or whether, it
 * finished.
 */
private lateinit var unInitSDK: (operationID: String) -> Unit;

private lateinit var getAllConversationList: (operationID: String) -> UTSPromise<OpenIMConversationListResult>;

private lateinit var getOneConversation: (params: OpenIMGetOneConversationParams, operationID: String) -> UTSPromise<OpenIMConversationItem>;

private lateinit var getAdvancedHistoryMessageList: (params: OpenIMGetAdvancedHistoryMessageListParams, operationID: String) -> UTSPromise<OpenIMAdvancedHistoryMessageListResult>;

private lateinit var getSpecifiedGroupsInfo: (groupIDList: UTSArray<String>, operationID: String) -> UTSPromise<OpenIMGroupListResult>;

private lateinit var deleteConversationAndDeleteAllMsg: (conversationID: String, operationID: String) -> UTSPromise<String>;

private lateinit var markConversationMessageAsRead: (conversationID: String, operationID: String) -> UTSPromise<String>;

private lateinit var getGroupMemberList: (params: OpenIMGetGroupMemberListParams, operationID: String) -> UTSPromise<OpenIMGroupMemberListResult>;

private lateinit var setMessageLocalEx: (params: OpenIMSetMessageLocalExParams, operationID: String) -> UTSPromise<String>;

private lateinit var revokeMessage: (params: OpenIMMessageKeyParams, operationID: String) -> UTSPromise<String>;

private lateinit var setConversation: (params: OpenIMSetConversationParams, operationID: String) -> UTSPromise<String>;

private lateinit var setAppBackgroundStatus: (isBackground: Boolean, operationID: String) -> UTSPromise<String>;

private lateinit var setAppBadge: (badge: Number, operationID: String) -> UTSPromise<String>;

private lateinit var networkStatusChanged: (operationID: String) -> UTSPromise<String>;

private lateinit var getSelfUserInfo: (operationID: String) -> UTSPromise<OpenIMUserInfo>;

private lateinit var getUsersInfo: (userIDList: UTSArray<String>, operationID: String) -> UTSPromise<OpenIMUserListResult>;

private lateinit var setSelfInfo: (params: OpenIMSetSelfInfoParams, operationID: String) -> UTSPromise<String>;

private lateinit var deleteMessageFromLocalStorage: (params: OpenIMMessageKeyParams, operationID: String) -> UTSPromise<String>;

private lateinit var deleteMessage: (params: OpenIMMessageKeyParams, operationID: String) -> UTSPromise<String>;

private lateinit var deleteAllMsgFromLocal: (operationID: String) -> UTSPromise<String>;

private lateinit var deleteAllMsgFromLocalAndSvr: (operationID: String) -> UTSPromise<String>;

private lateinit var insertSingleMessageToLocalStorage: (params: OpenIMInsertSingleMessageParams, operationID: String) -> UTSPromise<String>;

private lateinit var insertGroupMessageToLocalStorage: (params: OpenIMInsertGroupMessageParams, operationID: String) -> UTSPromise<String>;

private lateinit var changeInputStates: (params: OpenIMInputStateParams, operationID: String) -> UTSPromise<String>;

private lateinit var clearConversationAndDeleteAllMsg: (conversationID: String, operationID: String) -> UTSPromise<String>;

private lateinit var hideConversation: (conversationID: String, operationID: String) -> UTSPromise<String>;
