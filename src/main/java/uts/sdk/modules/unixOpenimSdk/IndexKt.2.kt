package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise

/**
 * Top-level mutable state shared by the whole module, starting at 1.
 */
var nextEventHandlerID: Number = 1

val OpenIMMessageStatusNotExist: Number = 0
val OpenIMMessageStatusSending: Number = 1
val OpenIMMessageStatusSucceed: Number = 2
val OpenIMMessageStatusFailed: Number = 3
val OpenIMMessageStatusDeleted: Number = 4
val OpenIMMessageStatusFiltered: Number = 5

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
 * Ordered by verbosity, from 0 for Panic up to 6 for Verbose.
 */
val OpenIMLogLevelPanic: Number = 0
val OpenIMLogLevelFatal: Number = 1
val OpenIMLogLevelError: Number = 2
val OpenIMLogLevelWarn: Number = 3
val OpenIMLogLevelInfo: Number = 4
val OpenIMLogLevelDebug: Number = 5
val OpenIMLogLevelVerbose: Number = 6

/**
 * The numbering has gaps, such as 112 and 116, that have no constant here.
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
/**
 * Shares the value 1701 with OpenIMMessageTypeBurnMessageChange, so a type check against either
 * constant matches both kinds of message. In a `when` over message types, whichever of the two
 * branches comes first takes every 1701 message.
 */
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

val OpenIMSessionTypeSingle: Number = 1
val OpenIMSessionTypeWriteGroup: Number = 2
val OpenIMSessionTypeGroup: Number = 3
val OpenIMSessionTypeNotification: Number = 4

/**
 * Login status values start at 1, so 0 matches none of them.
 */
val OpenIMLoginStatusLogout: Number = 1
val OpenIMLoginStatusLogging: Number = 2
val OpenIMLoginStatusLogged: Number = 3

// Each API forwards to the native driver under a fixed method code; nested objects and lists are sent as JSON strings inside the request JSON.
var initSDK: ((config: OpenIMInitConfig, operationID: String?) -> UTSPromise<Boolean?>?)? = { config: OpenIMInitConfig, operationID: String? ->
    resolveBooleanNative("initSDK") { onSuccess, onError ->
        ensureNativeEventsBound()
        // ensureNativeEventsBound runs inside the promise executor just before the init request,
        // so it runs on every initSDK call, whether or not the request later succeeds. The config
        // goes through normalizeInitConfig rather than stringifyJSON. Method codes run from 2051
        // to 2161 in file order, one per API, and the driver dispatches on them. Reusing or
        // swapping a code routes the request to a different native operation.
        driverCallAsync(
            2051,
            normalizeOperationID(operationID),
            normalizeInitConfig(config),
            onSuccess,
            onError
        )
    }
}

/**
 * stringifyJSON on a single String yields a quoted and escaped JSON literal, so this hand-built
 * object stays valid even when userID or token contains quotes or backslashes. For a userID of a"b
 * the fragment becomes "userID":"a\"b".
 */
var login: ((userID: String, token: String, operationID: String?) -> UTSPromise<String?>?)? = { userID: String, token: String, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2052, normalizeOperationID(operationID), "{\"userID\":" + stringifyJSON(userID) + ",\"token\":" + stringifyJSON(token) + "}", onSuccess, onError)
    }
}

/**
 * Every API in this file is a nullable var holding a lambda. Callers must invoke it through
 * ?.invoke() or !!, and assigning another lambda replaces the behaviour for every later caller.
 * Calls without arguments still send the empty object {}, never an empty string.
 */
var logout: ((operationID: String?) -> UTSPromise<String?>?)? = { operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2053, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

var getLoginStatus: ((operationID: String?) -> UTSPromise<Number?>?)? = { operationID: String? ->
    UTSPromise<Number?> { onSuccess, onError ->
        driverCallAsync(2054, normalizeOperationID(operationID), "{}", { result ->
            try {
                // The driver reply is parsed here rather than passed through. A parse exception is
                // turned into a rejection instead of leaving the success callback.
                onSuccess(parseNativeLoginStatus(result))
            } catch (parseError: Throwable) {
                // -1 marks a failure while parsing on this side. Driver failures reach the error
                // callback below with the driver's own code and message.
                rejectNativeError(onError, -1, "getLoginStatus returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * Passes an empty operation ID directly instead of going through normalizeOperationID. This lambda
 * takes no operationID parameter at all.
 */
var getLoginUserID: (() -> UTSPromise<String?>?)? = {
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2055, "", "{}", onSuccess, onError)
    }
}

/**
 * Synchronous. The driver's reply is returned unparsed and untyped as Any?, and the request
 * carries an empty operation ID.
 */
var getSdkVersion: (() -> Any?)? = {
    driverCallSync(2056, "", "{}")
}

var getOpenIMDataPath: (() -> String)? = {
    getOpenIMDataPathNative()
}

/**
 * This is fire and forget. Both callbacks ignore their arguments and Unit is returned straight
 * away, so a driver error is never reported to the caller. Returning also does not mean the driver
 * call has completed.
 */
var unInitSDK: ((operationID: String?) -> Unit)? = { operationID: String? ->
    driverCallAsync(2058, normalizeOperationID(operationID), "{}", { _ -> }, { _, _ -> })
    Unit
}

/**
 * List and object resolvers take the API name as an argument. resolveStringNative is the only
 * resolver here called without one.
 */
var getAllConversationList: ((operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { operationID: String? ->
    resolveConversationListNative("getAllConversationList") { onSuccess, onError ->
        driverCallAsync(2059, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * sessionType is encoded as a number and sourceID as a string. getConversationIDBySessionType
 * sends the same pair.
 */
var getOneConversation: ((params: GetOneConversationParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: GetOneConversationParams, operationID: String? ->
    resolveConversationObjectNative("getOneConversation") { onSuccess, onError ->
        driverCallAsync(2060, normalizeOperationID(operationID), "{\"sessionType\":" + stringifyJSON(params.sessionType) + ",\"sourceID\":" + stringifyJSON(params.sourceID) + "}", onSuccess, onError)
    }
}

/**
 * stringifyJSON is applied twice. The inner call turns params into JSON text, and the outer call
 * turns that text into a JSON string literal, so historyOptions reaches the driver as an escaped
 * string rather than a nested object. For example, an object {"a":1} is sent as
 * "historyOptions":"{\"a\":1}". Dropping either call changes the request shape the driver
 * receives.
 */
var getAdvancedHistoryMessageList: ((params: GetAdvancedHistoryMessageListParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: GetAdvancedHistoryMessageListParams, operationID: String? ->
    resolveAdvancedHistoryNative("getAdvancedHistoryMessageList") { onSuccess, onError ->
        driverCallAsync(2061, normalizeOperationID(operationID), "{\"historyOptions\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * Lists use the same double encoding. groupIDList ["g1","g2"] is sent as the string
 * "[\"g1\",\"g2\"]". With only one stringifyJSON call the field would carry a raw JSON array
 * instead of a string.
 */
var getSpecifiedGroupsInfo: ((groupIDList: UTSArray<String>, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { groupIDList: UTSArray<String>, operationID: String? ->
    resolveGroupListNative("getSpecifiedGroupsInfo") { onSuccess, onError ->
        driverCallAsync(2062, normalizeOperationID(operationID), "{\"groupIDList\":" + stringifyJSON(stringifyJSON(groupIDList)) + "}", onSuccess, onError)
    }
}

var deleteConversationAndDeleteAllMsg: ((conversationID: String, operationID: String?) -> UTSPromise<String?>?)? = { conversationID: String, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2063, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(conversationID) + "}", onSuccess, onError)
    }
}

var markConversationMessageAsRead: ((conversationID: String, operationID: String?) -> UTSPromise<String?>?)? = { conversationID: String, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2064, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(conversationID) + "}", onSuccess, onError)
    }
}

var getGroupMemberList: ((params: GetGroupMemberListParams, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: GetGroupMemberListParams, operationID: String? ->
    resolveGroupMemberListNative("getGroupMemberList") { onSuccess, onError ->
        driverCallAsync(2065, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"filter\":" + stringifyJSON(params.filter) + ",\"offset\":" + stringifyJSON(params.offset) + ",\"count\":" + stringifyJSON(params.count) + "}", onSuccess, onError)
    }
}

var setMessageLocalEx: ((params: SetMessageLocalExParams, operationID: String?) -> UTSPromise<String?>?)? = { params: SetMessageLocalExParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2066, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"clientMsgID\":" + stringifyJSON(params.clientMsgID) + ",\"localEx\":" + stringifyJSON(params.localEx) + "}", onSuccess, onError)
    }
}

var revokeMessage: ((params: RevokeMessageParams, operationID: String?) -> UTSPromise<String?>?)? = { params: RevokeMessageParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2067, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"clientMsgID\":" + stringifyJSON(params.clientMsgID) + "}", onSuccess, onError)
    }
}

/**
 * conversationInfo is built by stringifySetConversationPayload rather than stringifyJSON(params),
 * and is then quoted as a string. conversationID is also sent on its own at the top level.
 */
var setConversation: ((params: SetConversationParams, operationID: String?) -> UTSPromise<String?>?)? = { params: SetConversationParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2068, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"conversationInfo\":" + stringifyJSON(stringifySetConversationPayload(params)) + "}", onSuccess, onError)
    }
}

var setAppBackgroundStatus: ((isBackground: Boolean, operationID: String?) -> UTSPromise<String?>?)? = { isBackground: Boolean, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2069, normalizeOperationID(operationID), "{\"isBackground\":" + stringifyJSON(isBackground) + "}", onSuccess, onError)
    }
}

var setAppBadge: ((count: Number, operationID: String?) -> UTSPromise<String?>?)? = { count: Number, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2070, normalizeOperationID(operationID), "{\"count\":" + stringifyJSON(count) + "}", onSuccess, onError)
    }
}

var networkStatusChanged: ((operationID: String?) -> UTSPromise<String?>?)? = { operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2071, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

var getSelfUserInfo: ((operationID: String?) -> UTSPromise<Any?>?)? = { operationID: String? ->
    resolveUserObjectNative("getSelfUserInfo") { onSuccess, onError ->
        driverCallAsync(2072, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

var getUsersInfo: ((userIDList: UTSArray<String>, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { userIDList: UTSArray<String>, operationID: String? ->
    resolveUserListNative("getUsersInfo") { onSuccess, onError ->
        driverCallAsync(2073, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * The whole user info object is double encoded under userInfo.
 */
var setSelfInfo: ((params: PublicUserInfo, operationID: String?) -> UTSPromise<String?>?)? = { params: PublicUserInfo, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2074, normalizeOperationID(operationID), "{\"userInfo\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

var deleteMessageFromLocalStorage: ((params: DeleteMessageFromLocalStorageParams, operationID: String?) -> UTSPromise<String?>?)? = { params: DeleteMessageFromLocalStorageParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2075, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"clientMsgID\":" + stringifyJSON(params.clientMsgID) + "}", onSuccess, onError)
    }
}

var deleteMessage: ((params: DeleteMessageParams, operationID: String?) -> UTSPromise<String?>?)? = { params: DeleteMessageParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2076, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"clientMsgID\":" + stringifyJSON(params.clientMsgID) + "}", onSuccess, onError)
    }
}

var deleteAllMsgFromLocal: ((operationID: String?) -> UTSPromise<String?>?)? = { operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2077, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

var deleteAllMsgFromLocalAndSvr: ((operationID: String?) -> UTSPromise<String?>?)? = { operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2078, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * The message goes through stringifyOpenIMMessagePayload and is then quoted. recvID and sendID are
 * plain string fields.
 */
var insertSingleMessageToLocalStorage: ((params: InsertSingleMessageToLocalStorageParams, operationID: String?) -> UTSPromise<String?>?)? = { params: InsertSingleMessageToLocalStorageParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2079, normalizeOperationID(operationID), "{\"message\":" + stringifyJSON(stringifyOpenIMMessagePayload(params.message)) + ",\"recvID\":" + stringifyJSON(params.recvID) + ",\"sendID\":" + stringifyJSON(params.sendID) + "}", onSuccess, onError)
    }
}

/**
 * Mirrors insertSingleMessageToLocalStorage, but carries groupID where that call carries recvID.
 */
var insertGroupMessageToLocalStorage: ((params: InsertGroupMessageToLocalStorageParams, operationID: String?) -> UTSPromise<String?>?)? = { params: InsertGroupMessageToLocalStorageParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2080, normalizeOperationID(operationID), "{\"message\":" + stringifyJSON(stringifyOpenIMMessagePayload(params.message)) + ",\"groupID\":" + stringifyJSON(params.groupID) + ",\"sendID\":" + stringifyJSON(params.sendID) + "}", onSuccess, onError)
    }
}

/**
 * focus is optional and passes through optionalBoolean, so the focus key is always written.
 * conversationID is required.
 */
var changeInputStates: ((params: ChangeInputStatesParams, operationID: String?) -> UTSPromise<String?>?)? = { params: ChangeInputStatesParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2081, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"focus\":" + stringifyJSON(optionalBoolean(params.focus)) + "}", onSuccess, onError)
    }
}

var clearConversationAndDeleteAllMsg: ((conversationID: String, operationID: String?) -> UTSPromise<String?>?)? = { conversationID: String, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2082, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(conversationID) + "}", onSuccess, onError)
    }
}

var hideConversation: ((conversationID: String, operationID: String?) -> UTSPromise<String?>?)? = { conversationID: String, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2083, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(conversationID) + "}", onSuccess, onError)
    }
}

var hideAllConversations: ((operationID: String?) -> UTSPromise<String?>?)? = { operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2084, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

var markAllConversationMessageAsRead: ((operationID: String?) -> UTSPromise<String?>?)? = { operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2085, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

var searchConversation: ((searchParam: String, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { searchParam: String, operationID: String? ->
    resolveConversationListNative("searchConversation") { onSuccess, onError ->
        driverCallAsync(2086, normalizeOperationID(operationID), "{\"searchParam\":" + stringifyJSON(searchParam) + "}", onSuccess, onError)
    }
}

var getConversationListSplit: ((params: GetConversationListSplitParams, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: GetConversationListSplitParams, operationID: String? ->
    resolveConversationListNative("getConversationListSplit") { onSuccess, onError ->
        driverCallAsync(2087, normalizeOperationID(operationID), "{\"offset\":" + stringifyJSON(params.offset) + ",\"count\":" + stringifyJSON(params.count) + "}", onSuccess, onError)
    }
}

var getConversationIDBySessionType: ((params: GetConversationIDBySessionTypeParams, operationID: String?) -> UTSPromise<String?>?)? = { params: GetConversationIDBySessionTypeParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2088, normalizeOperationID(operationID), "{\"sourceID\":" + stringifyJSON(params.sourceID) + ",\"sessionType\":" + stringifyJSON(params.sessionType) + "}", onSuccess, onError)
    }
}

var getMultipleConversation: ((conversationIDList: UTSArray<String>, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { conversationIDList: UTSArray<String>, operationID: String? ->
    resolveConversationListNative("getMultipleConversation") { onSuccess, onError ->
        driverCallAsync(2089, normalizeOperationID(operationID), "{\"conversationIDList\":" + stringifyJSON(stringifyJSON(conversationIDList)) + "}", onSuccess, onError)
    }
}

var deleteConversation: ((conversationID: String, operationID: String?) -> UTSPromise<String?>?)? = { conversationID: String, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2090, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(conversationID) + "}", onSuccess, onError)
    }
}

var setConversationDraft: ((params: SetConversationDraftParams, operationID: String?) -> UTSPromise<String?>?)? = { params: SetConversationDraftParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2091, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"draftText\":" + stringifyJSON(params.draftText) + "}", onSuccess, onError)
    }
}

var getTotalUnreadMsgCount: ((operationID: String?) -> UTSPromise<Number?>?)? = { operationID: String? ->
    resolveNumberNative("getTotalUnreadMsgCount") { onSuccess, onError ->
        driverCallAsync(2092, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

var searchLocalMessages: ((params: SearchMessageParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: SearchMessageParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2093, normalizeOperationID(operationID), "{\"searchParams\":" + stringifyJSON(stringifyJSON(params)) + "}", { result ->
            try {
                // The search result is parsed by parseNativeSearchMessageResult. A reply that
                // cannot be parsed rejects with -1 and the API name.
                onSuccess(parseNativeSearchMessageResult(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "searchLocalMessages returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * The whole request is double encoded under friendRequest.
 */
var addFriend: ((params: AddFriendParams, operationID: String?) -> UTSPromise<String?>?)? = { params: AddFriendParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2094, normalizeOperationID(operationID), "{\"friendRequest\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

var searchFriends: ((params: SearchFriendsParam, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: SearchFriendsParam, operationID: String? ->
    resolveFriendListNative("searchFriends") { onSuccess, onError ->
        driverCallAsync(2095, normalizeOperationID(operationID), "{\"searchParams\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * Here filterBlack is a required Boolean sent as is, and userIDList is double encoded into a
 * string.
 */
var getSpecifiedFriendsInfo: ((params: GetSpecifiedFriendsInfoParams, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: GetSpecifiedFriendsInfoParams, operationID: String? ->
    resolveFriendListNative("getSpecifiedFriendsInfo") { onSuccess, onError ->
        driverCallAsync(2096, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(params.userIDList)) + ",\"filterBlack\":" + stringifyJSON(params.filterBlack) + "}", onSuccess, onError)
    }
}

var getFriendApplicationListAsRecipient: ((params: GetFriendApplicationListParams, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: GetFriendApplicationListParams, operationID: String? ->
    resolveFriendApplicationListNative("getFriendApplicationListAsRecipient") { onSuccess, onError ->
        driverCallAsync(2097, normalizeOperationID(operationID), "{\"request\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * Same params and request shape as getFriendApplicationListAsRecipient. Only the method code
 * differs, so swapping 2097 and 2098 would silently swap the two lists.
 */
var getFriendApplicationListAsApplicant: ((params: GetFriendApplicationListParams, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: GetFriendApplicationListParams, operationID: String? ->
    resolveFriendApplicationListNative("getFriendApplicationListAsApplicant") { onSuccess, onError ->
        driverCallAsync(2098, normalizeOperationID(operationID), "{\"request\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * The whole params object is double encoded under the key "page". The two application-list calls
 * that take the same params type use "request" instead. The key must match what code 2099 expects.
 */
var getFriendApplicationUnhandledCount: ((params: GetFriendApplicationListParams, operationID: String?) -> UTSPromise<Number?>?)? = { params: GetFriendApplicationListParams, operationID: String? ->
    resolveNumberNative("getFriendApplicationUnhandledCount") { onSuccess, onError ->
        driverCallAsync(2099, normalizeOperationID(operationID), "{\"page\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * filterBlack may be null. It passes through optionalBoolean, so the key is always present in the
 * request.
 */
var getFriendList: ((filterBlack: Boolean?, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { filterBlack: Boolean?, operationID: String? ->
    resolveFriendListNative("getFriendList") { onSuccess, onError ->
        driverCallAsync(2100, normalizeOperationID(operationID), "{\"filterBlack\":" + stringifyJSON(optionalBoolean(filterBlack)) + "}", onSuccess, onError)
    }
}

/**
 * filterBlack is always false here. GetFriendListPageParams contributes only offset and count.
 * getFriendList is the call that forwards a caller-chosen filterBlack.
 */
var getFriendListPage: ((params: GetFriendListPageParams, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: GetFriendListPageParams, operationID: String? ->
    resolveFriendListNative("getFriendListPage") { onSuccess, onError ->
        driverCallAsync(2101, normalizeOperationID(operationID), "{\"offset\":" + stringifyJSON(params.offset) + ",\"count\":" + stringifyJSON(params.count) + ",\"filterBlack\":" + stringifyJSON(false) + "}", onSuccess, onError)
    }
}

/**
 * friendInfo is built by stringifyUpdateFriendsPayload rather than from the raw params, and is
 * then quoted as a string.
 */
var updateFriends: ((params: UpdateFriendsParams, operationID: String?) -> UTSPromise<String?>?)? = { params: UpdateFriendsParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2102, normalizeOperationID(operationID), "{\"friendInfo\":" + stringifyJSON(stringifyUpdateFriendsPayload(params)) + "}", onSuccess, onError)
    }
}

var checkFriend: ((userIDList: UTSArray<String>, operationID: String?) -> UTSPromise<UTSArray<OpenIMCheckedUserResult>?>?)? = { userIDList: UTSArray<String>, operationID: String? ->
    resolveCheckFriendNative("checkFriend") { onSuccess, onError ->
        driverCallAsync(2103, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(userIDList)) + "}", onSuccess, onError)
    }
}

var acceptFriendApplication: ((params: ProcessFriendApplicationParams, operationID: String?) -> UTSPromise<String?>?)? = { params: ProcessFriendApplicationParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2104, normalizeOperationID(operationID), "{\"application\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * Identical request to acceptFriendApplication. Only code 2105 makes it a refusal.
 */
var refuseFriendApplication: ((params: ProcessFriendApplicationParams, operationID: String?) -> UTSPromise<String?>?)? = { params: ProcessFriendApplicationParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2105, normalizeOperationID(operationID), "{\"application\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

var deleteFriend: ((userID: String, operationID: String?) -> UTSPromise<String?>?)? = { userID: String, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2106, normalizeOperationID(operationID), "{\"userID\":" + stringifyJSON(userID) + "}", onSuccess, onError)
    }
}

/**
 * ex is optional and goes through optionalString, so the key is present even when the caller
 * leaves it out.
 */
var addBlack: ((params: AddBlackParams, operationID: String?) -> UTSPromise<String?>?)? = { params: AddBlackParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2107, normalizeOperationID(operationID), "{\"toUserID\":" + stringifyJSON(params.toUserID) + ",\"ex\":" + stringifyJSON(optionalString(params.ex)) + "}", onSuccess, onError)
    }
}

var removeBlack: ((userID: String, operationID: String?) -> UTSPromise<String?>?)? = { userID: String, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2108, normalizeOperationID(operationID), "{\"userID\":" + stringifyJSON(userID) + "}", onSuccess, onError)
    }
}

var getBlackList: ((operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { operationID: String? ->
    resolveBlackListNative("getBlackList") { onSuccess, onError ->
        driverCallAsync(2109, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

var inviteUserToGroup: ((params: InviteUserToGroupParams, operationID: String?) -> UTSPromise<String?>?)? = { params: InviteUserToGroupParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2110, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"reason\":" + stringifyJSON(params.reason) + ",\"userIDList\":" + stringifyJSON(stringifyJSON(params.userIDList)) + "}", onSuccess, onError)
    }
}

var kickGroupMember: ((params: KickGroupMemberParams, operationID: String?) -> UTSPromise<String?>?)? = { params: KickGroupMemberParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2111, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"reason\":" + stringifyJSON(params.reason) + ",\"userIDList\":" + stringifyJSON(stringifyJSON(params.userIDList)) + "}", onSuccess, onError)
    }
}

var isJoinGroup: ((groupID: String, operationID: String?) -> UTSPromise<Boolean?>?)? = { groupID: String, operationID: String? ->
    resolveBooleanNative("isJoinGroup") { onSuccess, onError ->
        driverCallAsync(2112, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(groupID) + "}", onSuccess, onError)
    }
}

var getSpecifiedGroupMembersInfo: ((params: GetSpecifiedGroupMembersInfoParams, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: GetSpecifiedGroupMembersInfoParams, operationID: String? ->
    resolveGroupMemberListNative("getSpecifiedGroupMembersInfo") { onSuccess, onError ->
        driverCallAsync(2113, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"userIDList\":" + stringifyJSON(stringifyJSON(params.userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * Takes the same params and sends the same request shape as getSpecifiedGroupMembersInfo. It uses
 * code 2114 and resolves to a list of strings rather than member objects.
 */
var getUsersInGroup: ((params: GetSpecifiedGroupMembersInfoParams, operationID: String?) -> UTSPromise<UTSArray<String>?>?)? = { params: GetSpecifiedGroupMembersInfoParams, operationID: String? ->
    resolveStringListNative("getUsersInGroup") { onSuccess, onError ->
        driverCallAsync(2114, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"userIDList\":" + stringifyJSON(stringifyJSON(params.userIDList)) + "}", onSuccess, onError)
    }
}

var searchGroupMembers: ((params: SearchGroupMemberParams, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: SearchGroupMemberParams, operationID: String? ->
    resolveGroupMemberListNative("searchGroupMembers") { onSuccess, onError ->
        driverCallAsync(2115, normalizeOperationID(operationID), "{\"searchParams\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

var getJoinedGroupList: ((operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { operationID: String? ->
    resolveGroupListNative("getJoinedGroupList") { onSuccess, onError ->
        driverCallAsync(2116, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

var getJoinedGroupListPage: ((params: GetJoinedGroupListParams, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: GetJoinedGroupListParams, operationID: String? ->
    resolveGroupListNative("getJoinedGroupListPage") { onSuccess, onError ->
        driverCallAsync(2117, normalizeOperationID(operationID), "{\"offset\":" + stringifyJSON(params.offset) + ",\"count\":" + stringifyJSON(params.count) + "}", onSuccess, onError)
    }
}

/**
 * The group data is double encoded under groupInfo, and the reply is resolved as a group object.
 */
var createGroup: ((params: CreateGroupData, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateGroupData, operationID: String? ->
    resolveGroupObjectNative("createGroup") { onSuccess, onError ->
        driverCallAsync(2118, normalizeOperationID(operationID), "{\"groupInfo\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * groupInfo comes from stringifySetGroupInfoPayload, whereas createGroup double encodes its params
 * directly.
 */
var setGroupInfo: ((params: GroupBaseInfo, operationID: String?) -> UTSPromise<String?>?)? = { params: GroupBaseInfo, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2119, normalizeOperationID(operationID), "{\"groupInfo\":" + stringifyJSON(stringifySetGroupInfoPayload(params)) + "}", onSuccess, onError)
    }
}

/**
 * memberInfo comes from stringifySetGroupMemberInfoPayload and is then quoted as a string.
 */
var setGroupMemberInfo: ((params: SetGroupMemberInfo, operationID: String?) -> UTSPromise<String?>?)? = { params: SetGroupMemberInfo, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2120, normalizeOperationID(operationID), "{\"memberInfo\":" + stringifyJSON(stringifySetGroupMemberInfoPayload(params)) + "}", onSuccess, onError)
    }
}

/**
 * As in addBlack, ex goes through optionalString. groupID, reqMsg and joinSource are sent as
 * given.
 */
var joinGroup: ((params: JoinGroupParams, operationID: String?) -> UTSPromise<String?>?)? = { params: JoinGroupParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2121, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"reqMsg\":" + stringifyJSON(params.reqMsg) + ",\"joinSource\":" + stringifyJSON(params.joinSource) + ",\"ex\":" + stringifyJSON(optionalString(params.ex)) + "}", onSuccess, onError)
    }
}

var searchGroups: ((params: SearchGroupsParam, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: SearchGroupsParam, operationID: String? ->
    resolveGroupListNative("searchGroups") { onSuccess, onError ->
        driverCallAsync(2122, normalizeOperationID(operationID), "{\"searchParams\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

var quitGroup: ((groupID: String, operationID: String?) -> UTSPromise<String?>?)? = { groupID: String, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2123, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(groupID) + "}", onSuccess, onError)
    }
}

var dismissGroup: ((groupID: String, operationID: String?) -> UTSPromise<String?>?)? = { groupID: String, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2124, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(groupID) + "}", onSuccess, onError)
    }
}

var changeGroupMute: ((params: ChangeGroupMuteParams, operationID: String?) -> UTSPromise<String?>?)? = { params: ChangeGroupMuteParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2125, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"isMute\":" + stringifyJSON(params.isMute) + "}", onSuccess, onError)
    }
}

var changeGroupMemberMute: ((params: ChangeGroupMemberMuteParams, operationID: String?) -> UTSPromise<String?>?)? = { params: ChangeGroupMemberMuteParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2126, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"userID\":" + stringifyJSON(params.userID) + ",\"mutedSeconds\":" + stringifyJSON(params.mutedSeconds) + "}", onSuccess, onError)
    }
}

var transferGroupOwner: ((params: TransferGroupOwnerParams, operationID: String?) -> UTSPromise<String?>?)? = { params: TransferGroupOwnerParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2127, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"newOwnerUserID\":" + stringifyJSON(params.newOwnerUserID) + "}", onSuccess, onError)
    }
}

var getGroupApplicationListAsApplicant: ((params: GetGroupApplicationListParams, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: GetGroupApplicationListParams, operationID: String? ->
    resolveGroupApplicationListNative("getGroupApplicationListAsApplicant") { onSuccess, onError ->
        driverCallAsync(2128, normalizeOperationID(operationID), "{\"request\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * Same params and request shape as the applicant list. Only code 2129 selects the recipient side.
 */
var getGroupApplicationListAsRecipient: ((params: GetGroupApplicationListParams, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { params: GetGroupApplicationListParams, operationID: String? ->
    resolveGroupApplicationListNative("getGroupApplicationListAsRecipient") { onSuccess, onError ->
        driverCallAsync(2129, normalizeOperationID(operationID), "{\"request\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * As with the friend count, the params are double encoded under "page", while the group
 * application list calls use "request".
 */
var getGroupApplicationUnhandledCount: ((params: GetGroupApplicationListParams, operationID: String?) -> UTSPromise<Number?>?)? = { params: GetGroupApplicationListParams, operationID: String? ->
    resolveNumberNative("getGroupApplicationUnhandledCount") { onSuccess, onError ->
        driverCallAsync(2130, normalizeOperationID(operationID), "{\"page\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

var acceptGroupApplication: ((params: ProcessGroupApplicationParams, operationID: String?) -> UTSPromise<String?>?)? = { params: ProcessGroupApplicationParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2131, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"fromUserID\":" + stringifyJSON(params.fromUserID) + ",\"handleMsg\":" + stringifyJSON(params.handleMsg) + "}", onSuccess, onError)
    }
}

/**
 * Identical request to acceptGroupApplication. Only code 2132 makes it a refusal.
 */
var refuseGroupApplication: ((params: ProcessGroupApplicationParams, operationID: String?) -> UTSPromise<String?>?)? = { params: ProcessGroupApplicationParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2132, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"fromUserID\":" + stringifyJSON(params.fromUserID) + ",\"handleMsg\":" + stringifyJSON(params.handleMsg) + "}", onSuccess, onError)
    }
}

/**
 * The array of find params is double encoded as a single string under findParams.
 */
var findMessageList: ((params: UTSArray<FindMessageListParams>, operationID: String?) -> UTSPromise<Any?>?)? = { params: UTSArray<FindMessageListParams>, operationID: String? ->
    resolveMessageListNative("findMessageList") { onSuccess, onError ->
        driverCallAsync(2133, normalizeOperationID(operationID), "{\"findParams\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

var updateFcmToken: ((params: UpdateFcmTokenParams, operationID: String?) -> UTSPromise<String?>?)? = { params: UpdateFcmTokenParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2134, normalizeOperationID(operationID), "{\"fcmToken\":" + stringifyJSON(params.fcmToken) + ",\"expireTime\":" + stringifyJSON(params.expireTime) + "}", onSuccess, onError)
    }
}

/**
 * Resolved through resolveStringNative, although the declared result type is UTSPromise<Any?>.
 */
var subscribeUsersStatus: ((userIDList: UTSArray<String>, operationID: String?) -> UTSPromise<Any?>?)? = { userIDList: UTSArray<String>, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2135, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * Same resolver and declared type as subscribeUsersStatus; only the code differs.
 */
var unsubscribeUsersStatus: ((userIDList: UTSArray<String>, operationID: String?) -> UTSPromise<Any?>?)? = { userIDList: UTSArray<String>, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2136, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(userIDList)) + "}", onSuccess, onError)
    }
}

var getUserStatus: ((userIDList: UTSArray<String>, operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { userIDList: UTSArray<String>, operationID: String? ->
    resolveUserStatusListNative("getUserStatus") { onSuccess, onError ->
        driverCallAsync(2137, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(userIDList)) + "}", onSuccess, onError)
    }
}

var getSubscribeUsersStatus: ((operationID: String?) -> UTSPromise<UTSArray<Any>?>?)? = { operationID: String? ->
    resolveUserStatusListNative("getSubscribeUsersStatus") { onSuccess, onError ->
        driverCallAsync(2138, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

var createTextMessage: ((text: String, operationID: String?) -> UTSPromise<Any?>?)? = { text: String, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2139, normalizeOperationID(operationID), "{\"text\":" + stringifyJSON(text) + "}", { result ->
            try {
                // Every create*Message call parses the driver reply with parseNativeMessage. A
                // reply that cannot be parsed rejects with -1 and a message naming the API.
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createTextMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * Local file paths pass through normalizeAndroidLocalMediaPath before encoding. The ByURL variants
 * send their elem objects without that step.
 */
var createImageMessageFromFullPath: ((imageFullPath: String, operationID: String?) -> UTSPromise<Any?>?)? = { imageFullPath: String, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2140, normalizeOperationID(operationID), "{\"imageFullPath\":" + stringifyJSON(normalizeAndroidLocalMediaPath(imageFullPath)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createImageMessageFromFullPath returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * sourcePath is optional and goes through optionalString, so the key is always present. Each
 * picture object is double encoded into its own string field.
 */
var createImageMessageByURL: ((elem: PictureElem, operationID: String?) -> UTSPromise<Any?>?)? = { elem: PictureElem, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2141, normalizeOperationID(operationID), "{\"sourcePath\":" + stringifyJSON(optionalString(elem.sourcePath)) + ",\"sourcePicture\":" + stringifyJSON(stringifyJSON(elem.sourcePicture)) + ",\"bigPicture\":" + stringifyJSON(stringifyJSON(elem.bigPicture)) + ",\"snapshotPicture\":" + stringifyJSON(stringifyJSON(elem.snapshotPicture)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createImageMessageByURL returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

var createCustomMessage: ((params: CreateCustomMessageParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateCustomMessageParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2142, normalizeOperationID(operationID), "{\"data\":" + stringifyJSON(params.data) + ",\"extension\":" + stringifyJSON(params.extension) + ",\"descriptionText\":" + stringifyJSON(params.descriptionText) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createCustomMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * text and message are each encoded only once. Unlike quoteMessage in createTextAtMessage, this
 * message is not passed through stringifyOpenIMMessage first.
 */
var createQuoteMessage: ((params: CreateQuoteMessageParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateQuoteMessageParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2143, normalizeOperationID(operationID), "{\"text\":" + stringifyJSON(params.text) + ",\"message\":" + stringifyJSON(params.message) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createQuoteMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * messageEntityList is double encoded into a string. message is encoded once, as in
 * createQuoteMessage.
 */
var createAdvancedQuoteMessage: ((params: CreateAdvancedQuoteMessageParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateAdvancedQuoteMessageParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2144, normalizeOperationID(operationID), "{\"text\":" + stringifyJSON(params.text) + ",\"message\":" + stringifyJSON(params.message) + ",\"messageEntityList\":" + stringifyJSON(stringifyJSON(params.messageEntityList)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createAdvancedQuoteMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

var createAdvancedTextMessage: ((params: CreateAdvancedTextMessageParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateAdvancedTextMessageParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2145, normalizeOperationID(operationID), "{\"text\":" + stringifyJSON(params.text) + ",\"messageEntityList\":" + stringifyJSON(stringifyJSON(params.messageEntityList)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createAdvancedTextMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * When quoteMessage is null, the field is sent as an empty JSON string "", so the key is always
 * present and is never null. A non-null quote goes through stringifyOpenIMMessage and is then
 * quoted once more. atUserIDList and atUsersInfo are each double encoded into string fields.
 */
var createTextAtMessage: ((params: CreateTextAtMessageParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateTextAtMessageParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2146, normalizeOperationID(operationID), "{\"text\":" + stringifyJSON(params.text) + ",\"atUserIDList\":" + stringifyJSON(stringifyJSON(params.atUserIDList)) + ",\"atUsersInfo\":" + stringifyJSON(stringifyJSON(params.atUsersInfo)) + ",\"quoteMessage\":" + stringifyJSON(if (params.quoteMessage != null) stringifyOpenIMMessage(params.quoteMessage) else "") + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createTextAtMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * Only soundPath is normalized; duration is sent as given.
 */
var createSoundMessageFromFullPath: ((params: CreateSoundMessageFromFullPathParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateSoundMessageFromFullPathParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2147, normalizeOperationID(operationID), "{\"soundPath\":" + stringifyJSON(normalizeAndroidLocalMediaPath(params.soundPath)) + ",\"duration\":" + stringifyJSON(params.duration) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createSoundMessageFromFullPath returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

var createSoundMessageByURL: ((elem: SoundElem, operationID: String?) -> UTSPromise<Any?>?)? = { elem: SoundElem, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2148, normalizeOperationID(operationID), "{\"soundInfo\":" + stringifyJSON(stringifyJSON(elem)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createSoundMessageByURL returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * Both the video file path and its snapshot path are normalized. videoType and duration are sent
 * as given.
 */
var createVideoMessageFromFullPath: ((params: CreateVideoMessageFromFullPathParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateVideoMessageFromFullPathParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2149, normalizeOperationID(operationID), "{\"videoPath\":" + stringifyJSON(normalizeAndroidLocalMediaPath(params.videoPath)) + ",\"videoType\":" + stringifyJSON(params.videoType) + ",\"duration\":" + stringifyJSON(params.duration) + ",\"snapshotPath\":" + stringifyJSON(normalizeAndroidLocalMediaPath(params.snapshotPath)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createVideoMessageFromFullPath returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

var createVideoMessageByURL: ((elem: VideoElem, operationID: String?) -> UTSPromise<Any?>?)? = { elem: VideoElem, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2150, normalizeOperationID(operationID), "{\"videoInfo\":" + stringifyJSON(stringifyJSON(elem)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createVideoMessageByURL returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * filePath is normalized, but fileName is sent unchanged.
 */
var createFileMessageFromFullPath: ((params: CreateFileMessageFromFullPathParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateFileMessageFromFullPathParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2151, normalizeOperationID(operationID), "{\"filePath\":" + stringifyJSON(normalizeAndroidLocalMediaPath(params.filePath)) + ",\"fileName\":" + stringifyJSON(params.fileName) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createFileMessageFromFullPath returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

var createFileMessageByURL: ((elem: FileElem, operationID: String?) -> UTSPromise<Any?>?)? = { elem: FileElem, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2152, normalizeOperationID(operationID), "{\"fileInfo\":" + stringifyJSON(stringifyJSON(elem)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createFileMessageByURL returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * messageList goes through stringifyOpenIMMessagePayload and abstractList through stringifyJSON.
 * Each result is then quoted into a string field, while title stays a plain string.
 */
var createMergerMessage: ((params: CreateMergerMessageParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateMergerMessageParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2153, normalizeOperationID(operationID), "{\"messageList\":" + stringifyJSON(stringifyOpenIMMessagePayload(params.messageList)) + ",\"title\":" + stringifyJSON(params.title) + ",\"abstractList\":" + stringifyJSON(stringifyJSON(params.abstractList)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createMergerMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * item is typed Any and handed to stringifyOpenIMMessage with no check here. The result is quoted
 * into the message field.
 */
var createForwardMessage: ((item: Any, operationID: String?) -> UTSPromise<Any?>?)? = { item: Any, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2154, normalizeOperationID(operationID), "{\"message\":" + stringifyJSON(stringifyOpenIMMessage(item)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createForwardMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

var createFaceMessage: ((params: CreateFaceMessageParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateFaceMessageParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2155, normalizeOperationID(operationID), "{\"index\":" + stringifyJSON(params.index) + ",\"data\":" + stringifyJSON(params.data) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createFaceMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

var createLocationMessage: ((params: CreateLocationMessageParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: CreateLocationMessageParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2156, normalizeOperationID(operationID), "{\"descriptionText\":" + stringifyJSON(params.descriptionText) + ",\"longitude\":" + stringifyJSON(params.longitude) + ",\"latitude\":" + stringifyJSON(params.latitude) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createLocationMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

var createCardMessage: ((elem: CardElem, operationID: String?) -> UTSPromise<Any?>?)? = { elem: CardElem, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2157, normalizeOperationID(operationID), "{\"cardInfo\":" + stringifyJSON(stringifyJSON(elem)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createCardMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * The operation ID comes from options via readOperationID, because this call has no separate
 * operationID parameter. recvID and groupID are both always written to the request, even when only
 * one of them applies. offlinePushInfo and isOnlineOnly are read through helpers rather than taken
 * directly from options fields. The message goes through stringifyOpenIMMessage and is then quoted
 * as a string.
 */
var sendMessage: ((options: SendOptions) -> UTSPromise<Any?>?)? = { options: SendOptions ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2158, readOperationID(options), "{\"message\":" + stringifyJSON(stringifyOpenIMMessage(options.message)) + ",\"recvID\":" + stringifyJSON(options.recvID) + ",\"groupID\":" + stringifyJSON(options.groupID) + ",\"offlinePushInfo\":" + stringifyJSON(readOfflinePushInfo(options)) + ",\"isOnlineOnly\":" + stringifyJSON(readIsOnlineOnly(options)) + "}", { result ->
            resolveSendMessageData(result, "sendMessage", onSuccess, onError)
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * Builds exactly the same request as sendMessage. It differs only in method code 2159 and the name
 * handed to resolveSendMessageData, so any change to one payload has to be made in both.
 */
var sendMessageNotOss: ((options: SendOptions) -> UTSPromise<Any?>?)? = { options: SendOptions ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2159, readOperationID(options), "{\"message\":" + stringifyJSON(stringifyOpenIMMessage(options.message)) + ",\"recvID\":" + stringifyJSON(options.recvID) + ",\"groupID\":" + stringifyJSON(options.groupID) + ",\"offlinePushInfo\":" + stringifyJSON(readOfflinePushInfo(options)) + ",\"isOnlineOnly\":" + stringifyJSON(readIsOnlineOnly(options)) + "}", { result ->
            resolveSendMessageData(result, "sendMessageNotOss", onSuccess, onError)
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * The params pass through normalizeAndroidUploadFileParams first, and that result is what gets
 * double encoded into uploadParams. The reply is parsed by parseNativeUploadFileResult, and a
 * failure rejects with -1.
 */
var uploadFile: ((params: UploadFileParams, operationID: String?) -> UTSPromise<Any?>?)? = { params: UploadFileParams, operationID: String? ->
    UTSPromise<Any?> { onSuccess, onError ->
        driverCallAsync(2160, normalizeOperationID(operationID), "{\"uploadParams\":" + stringifyJSON(stringifyJSON(normalizeAndroidUploadFileParams(params))) + "}", { result ->
            try {
                // Uses its own parser instead of parseNativeMessage, since the reply describes an
                // upload rather than a message.
                onSuccess(parseNativeUploadFileResult(result))
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "uploadFile returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * line and ex are each encoded once as plain fields.
 */
var uploadLogs: ((params: UploadLogsParams, operationID: String?) -> UTSPromise<String?>?)? = { params: UploadLogsParams, operationID: String? ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2161, normalizeOperationID(operationID), "{\"line\":" + stringifyJSON(params.line) + ",\"ex\":" + stringifyJSON(params.ex) + "}", onSuccess, onError)
    }
}
