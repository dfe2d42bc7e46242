/*
 * Wraps a native OpenIM core on Android. Each operation writes its request JSON by hand and sends
 * it, with a numeric method code and an operation ID, through driverCallAsync or driverCallSync to
 * OpenIMCoreAdapter. The reply string then settles a UTSPromise. A resolve*Native wrapper or an
 * inline try block parses that reply. Most object and list parsers first try a typed JSON.parse
 * and check field types by serialising the result again. If that fails, they read a generic JSON
 * object field by field, using an empty string, zero or false as defaults. The *ByJs functions
 * copy JSON parameter objects into typed params and return the promise as a Deferred.
 */
@file:JvmMultifileClass
@file:JvmName("IndexKt")

package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uniapp.UniError
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.UTSRegExp
import io.dcloud.uts._uA
import io.dcloud.uts.compareTo
import io.dcloud.uts.indexOf
import io.dcloud.uts.isFinite
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseFloat
import io.dcloud.uts.plus
import io.dcloud.uts.substring
import io.dcloud.uts.toDeferred
import io.dcloud.uts.toLowerCase
import io.dcloud.uts.utsArrayOf
import kotlinx.coroutines.Deferred

// Each API forwards to the native driver under a fixed method code; nested objects and lists are sent as JSON strings inside the request JSON.
var initSDK: (OpenIMInitConfig, String) -> UTSPromise<Boolean> = { config, operationID ->
    resolveBooleanNative("initSDK") { onSuccess, onError ->
        ensureNativeEventsBound()
        // ensureNativeEventsBound is called before the driver call, so whatever it prepares is
        // already done when the init request is sent. The config goes through normalizeInitConfig
        // instead of stringifyJSON, so an empty or unifile: dataDir or logFilePath is replaced
        // with the app's writable directory first. resolveBooleanNative accepts only the exact
        // reply true or false. Any other reply rejects with code -1 and the reply text in the
        // message.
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
     * A private setter on a top-level property limits reassignment to this file. Other code can
     * read and invoke the lambda but cannot replace it. The same holds for every var below that
     * has private set.
     */
    private set

/**
 * userID and token each go through stringifyJSON, so they are quoted and escaped. For example,
 * userID u1 with token abc gives {"userID":"u1","token":"abc"}. resolveStringNative passes the
 * success reply to the caller unchanged, so the driver's raw text is the resolved value.
 */
var login: (String, String, String) -> UTSPromise<String> = { userID, token, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2052, normalizeOperationID(operationID), "{\"userID\":" + stringifyJSON(userID) + ",\"token\":" + stringifyJSON(token) + "}", onSuccess, onError)
    }
}
    private set

/**
 * Calls without arguments still send the empty object {}, never an empty string.
 */
var logout: (String) -> UTSPromise<String> = { operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2053, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}
    private set

/**
 * This builds on UTSPromise directly rather than a resolve*Native helper, because the reply is
 * mapped to a status constant instead of being parsed as a number. "3" gives
 * OpenIMLoginStatusLogged and "2" gives OpenIMLoginStatusLogging. Any other text, including "1" or
 * " 3" with a leading space, gives OpenIMLoginStatusLogout.
 */
var getLoginStatus: (String) -> UTSPromise<Number> = { operationID ->
    UTSPromise<Number> { onSuccess, onError ->
        driverCallAsync(2054, normalizeOperationID(operationID), "{}", { result ->
            try {
                // parseNativeLoginStatus only compares strings and returns a Number for every
                // input, so the catch below is reached only if onSuccess itself throws.
                onSuccess(parseNativeLoginStatus(result))
            } catch (parseError: Throwable) {
                // The message is the API name followed by the serialised throwable. If
                // JSON.stringify gives null for it, stringifyJSON substitutes {}. Every inline
                // builder below uses this message shape with code -1, while driver errors keep the
                // driver's own code, so the two causes can be told apart.
                rejectNativeError(onError, -1, "getLoginStatus returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}
    private set

/**
 * getLoginUserID takes no operationID, unlike the calls around it.
 * Passes an empty operation ID directly instead of going through normalizeOperationID. This lambda
 * takes no operationID parameter at all.
 */
var getLoginUserID: () -> UTSPromise<String> = {
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2055, "", "{}", onSuccess, onError)
    }
}
    private set

/**
 * getSdkVersion and getOpenIMDataPath return a String directly rather than a UTSPromise, so they
 * complete synchronously.
 * Synchronous. The driver's reply is returned unparsed as a String, and the request
 * carries an empty operation ID.
 */
var getSdkVersion: () -> String = {
    driverCallSync(2056, "", "{}")
}
    private set

/**
 * Unlike getSdkVersion, this does not ask the driver. getOpenIMDataPathNative returns the app's
 * files directory, then the app cache path, then an empty string, in that order of preference.
 */
var getOpenIMDataPath: () -> String = {
    getOpenIMDataPathNative()
}
    private set

/**
 * unInitSDK returns Unit, so the caller gets no promise and no signal of when, or whether, it
 * finished.
 * This is fire and forget. Both callbacks ignore their arguments and Unit is returned straight
 * away, so a driver error is never reported to the caller. Returning also does not mean the driver
 * call has completed.
 */
var unInitSDK: (String) -> Unit = { operationID ->
    driverCallAsync(2058, normalizeOperationID(operationID), "{}", { _ -> }, { _, _ -> })
    Unit
}
    private set

/**
 * The reply goes through parseNativeConversationListResult. It tries a typed list parse and then a
 * generic object list, but it does not check field types. If neither parse yields a list, the !!
 * inside the wrapper throws, and the wrapper rejects with code -1.
 */
var getAllConversationList: (String) -> UTSPromise<OpenIMConversationListResult> = { operationID ->
    resolveConversationListNative("getAllConversationList") { onSuccess, onError ->
        driverCallAsync(2059, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}
    private set

/**
 * sessionType and sourceID are written as plain JSON values, not encoded twice. The wrapper
 * resolves to one conversation: either a typed parse whose eleven numeric fields all hold numbers,
 * or else any JSON object read field by field with defaults.
 */
var getOneConversation: (OpenIMGetOneConversationParams, String) -> UTSPromise<OpenIMConversationItem> = { params, operationID ->
    resolveConversationObjectNative("getOneConversation") { onSuccess, onError ->
        driverCallAsync(2060, normalizeOperationID(operationID), "{\"sessionType\":" + stringifyJSON(params.sessionType) + ",\"sourceID\":" + stringifyJSON(params.sourceID) + "}", onSuccess, onError)
    }
}
    private set

/**
 * The whole params object is encoded twice, so historyOptions holds a JSON string rather than an
 * object. For conversationID c1 and count 20 the value looks like
 * "{\"conversationID\":\"c1\",...,\"count\":20}". The reply must be one JSON object, and each
 * entry of its messageList becomes a full message item.
 */
var getAdvancedHistoryMessageList: (OpenIMGetAdvancedHistoryMessageListParams, String) -> UTSPromise<OpenIMAdvancedHistoryMessageListResult> = { params, operationID ->
    resolveAdvancedHistoryNative("getAdvancedHistoryMessageList") { onSuccess, onError ->
        driverCallAsync(2061, normalizeOperationID(operationID), "{\"historyOptions\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}
    private set

/**
 * This and the vals below are private. Code outside the file reaches them through the matching
 * get* function or *ByJs wrapper. The ID list is encoded twice, so ["g1","g2"] is sent as
 * "groupIDList":"[\"g1\",\"g2\"]".
 */
private val getSpecifiedGroupsInfo: (groupIDList: UTSArray<String>, operationID: String) -> UTSPromise<OpenIMGroupListResult> = { groupIDList, operationID ->
    resolveGroupListNative("getSpecifiedGroupsInfo") { onSuccess, onError ->
        driverCallAsync(2062, normalizeOperationID(operationID), "{\"groupIDList\":" + stringifyJSON(stringifyJSON(groupIDList)) + "}", onSuccess, onError)
    }
}

/**
 * Resolves with the driver's raw reply string without any check, like every call routed through
 * resolveStringNative. Only a driver error rejects, and it keeps the driver's code.
 */
private val deleteConversationAndDeleteAllMsg: (conversationID: String, operationID: String) -> UTSPromise<String> = { conversationID, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2063, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(conversationID) + "}", onSuccess, onError)
    }
}

/**
 * The request shape is identical to deleteConversationAndDeleteAllMsg and the other
 * conversationID-only calls. Only method code 2064 tells the driver which action to run.
 */
private val markConversationMessageAsRead: (conversationID: String, operationID: String) -> UTSPromise<String> = { conversationID, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2064, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(conversationID) + "}", onSuccess, onError)
    }
}

/**
 * All four fields are single-encoded, so offset and count arrive as JSON numbers. An example
 * request is {"groupID":"g1","filter":0,"offset":0,"count":100}. The typed member list is kept
 * only when roleLevel, joinTime, joinSource and muteEndTime are numbers. Otherwise the generic
 * list path is used.
 */
private val getGroupMemberList: (params: OpenIMGetGroupMemberListParams, operationID: String) -> UTSPromise<OpenIMGroupMemberListResult> = { params, operationID ->
    resolveGroupMemberListNative("getGroupMemberList") { onSuccess, onError ->
        driverCallAsync(2065, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"filter\":" + stringifyJSON(params.filter) + ",\"offset\":" + stringifyJSON(params.offset) + ",\"count\":" + stringifyJSON(params.count) + "}", onSuccess, onError)
    }
}

/**
 * localEx is quoted as given. Text that itself contains JSON reaches the driver as a string value,
 * not as a nested object.
 */
private val setMessageLocalEx: (params: OpenIMSetMessageLocalExParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2066, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"clientMsgID\":" + stringifyJSON(params.clientMsgID) + ",\"localEx\":" + stringifyJSON(params.localEx) + "}", onSuccess, onError)
    }
}

/**
 * Same request shape as deleteMessageFromLocalStorage and deleteMessage. Only the method code
 * decides which action the driver takes, so the codes must not be swapped.
 */
private val revokeMessage: (params: OpenIMMessageKeyParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2067, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"clientMsgID\":" + stringifyJSON(params.clientMsgID) + "}", onSuccess, onError)
    }
}

/**
 * conversationInfo is the output of stringifySetConversationPayload, quoted once more as a string,
 * so only fields the caller set appear inside it. With only isPinned set to true, the request is
 * {"conversationID":"c1","conversationInfo":"{\"isPinned\":true}"}.
 */
private val setConversation: (params: OpenIMSetConversationParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2068, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"conversationInfo\":" + stringifyJSON(stringifySetConversationPayload(params)) + "}", onSuccess, onError)
    }
}

/**
 * isBackground is a Kotlin Boolean, so stringifyJSON writes a bare true or false, not a quoted
 * string.
 */
private val setAppBackgroundStatus: (isBackground: Boolean, operationID: String) -> UTSPromise<String> = { isBackground, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2069, normalizeOperationID(operationID), "{\"isBackground\":" + stringifyJSON(isBackground) + "}", onSuccess, onError)
    }
}

/**
 * The parameter is called badge in the type and count in the lambda. It is sent under the key
 * count as a JSON number.
 */
private val setAppBadge: (badge: Number, operationID: String) -> UTSPromise<String> = { count, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2070, normalizeOperationID(operationID), "{\"count\":" + stringifyJSON(count) + "}", onSuccess, onError)
    }
}

/**
 * Sends only the empty object, so method code 2071 is the only thing that identifies this request
 * to the driver.
 */
private val networkStatusChanged: (operationID: String) -> UTSPromise<String> = { operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2071, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * The typed reply is kept when createTime and globalRecvMsgOpt are absent or numeric. Otherwise
 * any JSON object with a string userID is read field by field. If neither holds, the call rejects
 * with -1.
 */
private val getSelfUserInfo: (operationID: String) -> UTSPromise<OpenIMUserInfo> = { operationID ->
    resolveUserObjectNative("getSelfUserInfo") { onSuccess, onError ->
        driverCallAsync(2072, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * userIDList is encoded twice like the other ID lists. The reply is checked user by user on the
 * typed path, and one bad user sends the whole list to the generic parse.
 */
private val getUsersInfo: (userIDList: UTSArray<String>, operationID: String) -> UTSPromise<OpenIMUserListResult> = { userIDList, operationID ->
    resolveUserListNative("getUsersInfo") { onSuccess, onError ->
        driverCallAsync(2073, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * Unlike setConversation and setGroupInfo, the whole params object is encoded twice without
 * filtering. Fields the caller left null are therefore sent in whatever form JSON.stringify gives
 * them, instead of being left out.
 */
private val setSelfInfo: (params: OpenIMSetSelfInfoParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2074, normalizeOperationID(operationID), "{\"userInfo\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * Same keys as revokeMessage and deleteMessage. Code 2075 is what selects this action.
 */
private val deleteMessageFromLocalStorage: (params: OpenIMMessageKeyParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2075, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"clientMsgID\":" + stringifyJSON(params.clientMsgID) + "}", onSuccess, onError)
    }
}

/**
 * Identical request to deleteMessageFromLocalStorage. Only code 2076 differs.
 */
private val deleteMessage: (params: OpenIMMessageKeyParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2076, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"clientMsgID\":" + stringifyJSON(params.clientMsgID) + "}", onSuccess, onError)
    }
}

/**
 * No parameters beyond the operation ID. The {} body is still sent so the driver receives valid
 * JSON.
 */
private val deleteAllMsgFromLocal: (operationID: String) -> UTSPromise<String> = { operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2077, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * Same empty request as deleteAllMsgFromLocal. The two differ only in method code, 2077 versus
 * 2078.
 */
private val deleteAllMsgFromLocalAndSvr: (operationID: String) -> UTSPromise<String> = { operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2078, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * The message goes through stringifyOpenIMMessagePayload, which renames every "descriptionText":
 * key to "description":. The result is then quoted again as a string. recvID and sendID stay plain
 * JSON strings beside it.
 */
private val insertSingleMessageToLocalStorage: (params: OpenIMInsertSingleMessageParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2079, normalizeOperationID(operationID), "{\"message\":" + stringifyJSON(stringifyOpenIMMessagePayload(params.message)) + ",\"recvID\":" + stringifyJSON(params.recvID) + ",\"sendID\":" + stringifyJSON(params.sendID) + "}", onSuccess, onError)
    }
}

/**
 * Same handling as the single-chat insert, with groupID in place of recvID.
 */
private val insertGroupMessageToLocalStorage: (params: OpenIMInsertGroupMessageParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2080, normalizeOperationID(operationID), "{\"message\":" + stringifyJSON(stringifyOpenIMMessagePayload(params.message)) + ",\"groupID\":" + stringifyJSON(params.groupID) + ",\"sendID\":" + stringifyJSON(params.sendID) + "}", onSuccess, onError)
    }
}

/**
 * focus passes through optionalBoolean, so a null focus is sent as false, never as null and never
 * left out. Only conversationID and focus are written to the request.
 */
private val changeInputStates: (params: OpenIMInputStateParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2081, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"focus\":" + stringifyJSON(optionalBoolean(params.focus)) + "}", onSuccess, onError)
    }
}

/**
 * Single conversationID request. Code 2082 distinguishes it from
 * deleteConversationAndDeleteAllMsg, code 2063, which sends the same body.
 */
private val clearConversationAndDeleteAllMsg: (conversationID: String, operationID: String) -> UTSPromise<String> = { conversationID, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2082, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(conversationID) + "}", onSuccess, onError)
    }
}

/**
 * Same body as the other conversationID-only calls. Code 2083 selects hiding.
 */
private val hideConversation: (conversationID: String, operationID: String) -> UTSPromise<String> = { conversationID, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2083, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(conversationID) + "}", onSuccess, onError)
    }
}

/**
 * Empty body. The operation ID and method code carry the whole request.
 */
private val hideAllConversations: (operationID: String) -> UTSPromise<String> = { operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2084, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * Empty body, like hideAllConversations. Only code 2085 differs.
 */
private val markAllConversationMessageAsRead: (operationID: String) -> UTSPromise<String> = { operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2085, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * searchParam is sent as one quoted string and is not split into keywords. The reply uses the same
 * unchecked conversation list parse as getAllConversationList.
 */
private val searchConversation: (searchParam: String, operationID: String) -> UTSPromise<OpenIMConversationListResult> = { searchParam, operationID ->
    resolveConversationListNative("searchConversation") { onSuccess, onError ->
        driverCallAsync(2086, normalizeOperationID(operationID), "{\"searchParam\":" + stringifyJSON(searchParam) + "}", onSuccess, onError)
    }
}

/**
 * 获取会话列表
 */
private val getConversationListSplit: (page: OpenIMPageParams, operationID: String) -> UTSPromise<OpenIMConversationListResult> = { params, operationID ->
    resolveConversationListNative("getConversationListSplit") { onSuccess, onError ->
        driverCallAsync(2087, normalizeOperationID(operationID), "{\"offset\":" + stringifyJSON(params.offset) + ",\"count\":" + stringifyJSON(params.count) + "}", onSuccess, onError)
    }
}

/**
 * 获取单个会话
 */
private val getConversationIDBySessionType: (option: OpenIMGetOneConversationParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2088, normalizeOperationID(operationID), "{\"sourceID\":" + stringifyJSON(params.sourceID) + ",\"sessionType\":" + stringifyJSON(params.sessionType) + "}", onSuccess, onError)
    }
}

/**
 * 获取多个会话
 */
private val getMultipleConversation: (conversationIDList: UTSArray<String>, operationID: String) -> UTSPromise<OpenIMConversationListResult> = { conversationIDList, operationID ->
    resolveConversationListNative("getMultipleConversation") { onSuccess, onError ->
        driverCallAsync(2089, normalizeOperationID(operationID), "{\"conversationIDList\":" + stringifyJSON(stringifyJSON(conversationIDList)) + "}", onSuccess, onError)
    }
}

/**
 * Same body as hideConversation and clearConversationAndDeleteAllMsg. Code 2090 selects deletion.
 */
private val deleteConversation: (conversationID: String, operationID: String) -> UTSPromise<String> = { conversationID, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2090, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(conversationID) + "}", onSuccess, onError)
    }
}

/**
 * Both fields are quoted strings. An empty draftText is sent as "" like any other value.
 */
private val setConversationDraft: (option: OpenIMSetConversationDraftParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2091, normalizeOperationID(operationID), "{\"conversationID\":" + stringifyJSON(params.conversationID) + ",\"draftText\":" + stringifyJSON(params.draftText) + "}", onSuccess, onError)
    }
}

/**
 * 获取总的消息未读数
 */
private val getTotalUnreadMsgCount: (operationID: String) -> UTSPromise<Number> = { operationID ->
    resolveNumberNative("getTotalUnreadMsgCount") { onSuccess, onError ->
        driverCallAsync(2092, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * 搜索本地消息
 */
private val searchLocalMessages: (localSearchParam: OpenIMSearchLocalMessagesParams, operationID: String) -> UTSPromise<OpenIMSearchMessageResult> = { params, operationID ->
    UTSPromise<OpenIMSearchMessageResult> { onSuccess, onError ->
        driverCallAsync(2093, normalizeOperationID(operationID), "{\"searchParams\":" + stringifyJSON(stringifyJSON(params)) + "}", { result ->
            try {
                // !! turns a null parse into an exception, which the catch below turns into a -1
                // rejection. parseNativeSearchMessageResult returns null only when the reply is
                // not a JSON object.
                onSuccess(parseNativeSearchMessageResult(result)!!)
            } catch (parseError: Throwable) {
                // The API name in this message is fixed text, so renaming the val does not change
                // what callers see in the error.
                rejectNativeError(onError, -1, "searchLocalMessages returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * 发送添加用户请求
 * The whole request is double encoded under friendRequest.
 */
private val addFriend: (addFriendParams: OpenIMAddFriendParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2094, normalizeOperationID(operationID), "{\"friendRequest\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * searchParams holds the whole params object as a string. The reply goes through the friend list
 * parser, which keeps the typed result only when every friend has numeric createTime and
 * addSource.
 */
private val searchFriends: (searchFriendParam: OpenIMSearchFriendsParams, operationID: String) -> UTSPromise<OpenIMFriendListResult> = { params, operationID ->
    resolveFriendListNative("searchFriends") { onSuccess, onError ->
        driverCallAsync(2095, normalizeOperationID(operationID), "{\"searchParams\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * userIDList is encoded twice, while filterBlack is a bare JSON boolean next to it. For ["u1"] and
 * true the request is {"userIDList":"[\"u1\"]","filterBlack":true}.
 */
private val getSpecifiedFriendsInfo: (option: OpenIMGetSpecifiedFriendsInfoParams, operationID: String) -> UTSPromise<OpenIMFriendListResult> = { params, operationID ->
    resolveFriendListNative("getSpecifiedFriendsInfo") { onSuccess, onError ->
        driverCallAsync(2096, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(params.userIDList)) + ",\"filterBlack\":" + stringifyJSON(params.filterBlack) + "}", onSuccess, onError)
    }
}

/**
 * 获取好友申请列表
 */
private val getFriendApplicationListAsRecipient: (option: OpenIMApplicationListParams?, operationID: String) -> UTSPromise<OpenIMFriendApplicationListResult> = { params, operationID ->
    resolveFriendApplicationListNative("getFriendApplicationListAsRecipient") { onSuccess, onError ->
        driverCallAsync(2097, normalizeOperationID(operationID), "{\"request\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * 获取好友申请列表
 * Same params and request shape as getFriendApplicationListAsRecipient. Only the method code
 * differs, so swapping 2097 and 2098 would silently swap the two lists.
 */
private val getFriendApplicationListAsApplicant: (option: OpenIMApplicationListParams?, operationID: String) -> UTSPromise<OpenIMFriendApplicationListResult> = { params, operationID ->
    resolveFriendApplicationListNative("getFriendApplicationListAsApplicant") { onSuccess, onError ->
        driverCallAsync(2098, normalizeOperationID(operationID), "{\"request\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * 获取好友申请未读数
 * The whole params object is double encoded under the key "page". The two application-list calls
 * use "request" instead. The key must match what code 2099 expects.
 */
private val getFriendApplicationUnhandledCount: (option: OpenIMPageParams, operationID: String) -> UTSPromise<Number> = { params, operationID ->
    resolveNumberNative("getFriendApplicationUnhandledCount") { onSuccess, onError ->
        driverCallAsync(2099, normalizeOperationID(operationID), "{\"page\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * 获取好友列表
 * filterBlack may be null. It passes through optionalBoolean, so the key is always present in the
 * request.
 */
private val getFriendList: (filterBlack: Boolean?, operationID: String) -> UTSPromise<OpenIMFriendListResult> = { filterBlack, operationID ->
    resolveFriendListNative("getFriendList") { onSuccess, onError ->
        driverCallAsync(2100, normalizeOperationID(operationID), "{\"filterBlack\":" + stringifyJSON(optionalBoolean(filterBlack)) + "}", onSuccess, onError)
    }
}

/**
 * This is the paged form; getFriendList takes a Boolean flag and no page params.
 * filterBlack is always false here. OpenIMPageParams contributes only offset and count.
 * getFriendList is the call that forwards a caller-chosen filterBlack.
 */
private val getFriendListPage: (option: OpenIMPageParams, operationID: String) -> UTSPromise<OpenIMFriendListResult> = { params, operationID ->
    resolveFriendListNative("getFriendListPage") { onSuccess, onError ->
        driverCallAsync(2101, normalizeOperationID(operationID), "{\"offset\":" + stringifyJSON(params.offset) + ",\"count\":" + stringifyJSON(params.count) + ",\"filterBlack\":" + stringifyJSON(false) + "}", onSuccess, onError)
    }
}

/**
 * friendInfo is built by stringifyUpdateFriendsPayload and then quoted. friendUserIDs is always
 * inside it, and isPinned, remark and ex appear only when set. With only remark set, it is
 * {"friendInfo":"{\"friendUserIDs\":[\"u1\"],\"remark\":\"x\"}"}.
 */
private val updateFriends: (option: OpenIMUpdateFriendsParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2102, normalizeOperationID(operationID), "{\"friendInfo\":" + stringifyJSON(stringifyUpdateFriendsPayload(params)) + "}", onSuccess, onError)
    }
}

/**
 * The reply may be an object with a result array or a bare array. Every item needs a string userID
 * and a numeric result. One item that fails rejects the whole call with -1 through
 * parseCheckFriendResult.
 */
private val checkFriend: (userIDList: UTSArray<String>, operationID: String) -> UTSPromise<OpenIMCheckFriendResult> = { userIDList, operationID ->
    resolveCheckFriendNative("checkFriend") { onSuccess, onError ->
        driverCallAsync(2103, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * 接受添加好友邀请
 */
private val acceptFriendApplication: (option: OpenIMFriendApplicationHandleParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2104, normalizeOperationID(operationID), "{\"application\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * 拒绝添加好友邀请
 * Identical request to acceptFriendApplication. Only code 2105 makes it a refusal.
 */
private val refuseFriendApplication: (option: OpenIMFriendApplicationHandleParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2105, normalizeOperationID(operationID), "{\"application\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * The lambda names the parameter userID, and it is sent under the key userID.
 */
private val deleteFriend: (friendUserID: String, operationID: String) -> UTSPromise<String> = { userID, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2106, normalizeOperationID(operationID), "{\"userID\":" + stringifyJSON(userID) + "}", onSuccess, onError)
    }
}

/**
 * ex passes through optionalString, so a missing ex is sent as "" and the key is never left out.
 */
private val addBlack: (addBlackParams: OpenIMAddBlackParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2107, normalizeOperationID(operationID), "{\"toUserID\":" + stringifyJSON(params.toUserID) + ",\"ex\":" + stringifyJSON(optionalString(params.ex)) + "}", onSuccess, onError)
    }
}

/**
 * Single userID body, same as deleteFriend. Code 2108 selects removal from the blacklist.
 */
private val removeBlack: (removeUserID: String, operationID: String) -> UTSPromise<String> = { userID, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2108, normalizeOperationID(operationID), "{\"userID\":" + stringifyJSON(userID) + "}", onSuccess, onError)
    }
}

/**
 * The typed black list is kept only when every entry has numeric createTime and addSource.
 * Otherwise each raw object is read with defaults.
 */
private val getBlackList: (operationID: String) -> UTSPromise<OpenIMBlackListResult> = { operationID ->
    resolveBlackListNative("getBlackList") { onSuccess, onError ->
        driverCallAsync(2109, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * reason is a quoted string and userIDList is encoded twice. kickGroupMember sends the identical
 * body under code 2111.
 */
private val inviteUserToGroup: (inviteUserToGroupParams: OpenIMGroupInviteParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2110, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"reason\":" + stringifyJSON(params.reason) + ",\"userIDList\":" + stringifyJSON(stringifyJSON(params.userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * Same params type and body as inviteUserToGroup. Only the method code turns it into a removal.
 */
private val kickGroupMember: (kickGroupMemberParams: OpenIMGroupInviteParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2111, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"reason\":" + stringifyJSON(params.reason) + ",\"userIDList\":" + stringifyJSON(stringifyJSON(params.userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * The reply must be exactly true or false. A reply such as 1 or TRUE rejects with code -1 rather
 * than being coerced.
 */
private val isJoinGroup: (groupID: String, operationID: String) -> UTSPromise<Boolean> = { groupID, operationID ->
    resolveBooleanNative("isJoinGroup") { onSuccess, onError ->
        driverCallAsync(2112, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(groupID) + "}", onSuccess, onError)
    }
}

/**
 * groupID is plain and userIDList is encoded twice. The reply is checked like getGroupMemberList's
 * and falls back to the generic list on any failed member.
 */
private val getSpecifiedGroupMembersInfo: (option: OpenIMGroupUserListParams, operationID: String) -> UTSPromise<OpenIMGroupMemberListResult> = { params, operationID ->
    resolveGroupMemberListNative("getSpecifiedGroupMembersInfo") { onSuccess, onError ->
        driverCallAsync(2113, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"userIDList\":" + stringifyJSON(stringifyJSON(params.userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * This uses the same params type as getSpecifiedGroupMembersInfo, but resolves to a bare array of
 * strings instead of OpenIMGroupMemberListResult.
 * Takes the same params and sends the same request shape as getSpecifiedGroupMembersInfo. It uses
 * code 2114 and resolves to a list of strings rather than member objects.
 */
private val getUsersInGroup: (option: OpenIMGroupUserListParams, operationID: String) -> UTSPromise<UTSArray<String>> = { params, operationID ->
    resolveStringListNative("getUsersInGroup") { onSuccess, onError ->
        driverCallAsync(2114, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"userIDList\":" + stringifyJSON(stringifyJSON(params.userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * 搜索群成员
 */
private val searchGroupMembers: (param: OpenIMSearchGroupMembersParams, operationID: String) -> UTSPromise<OpenIMGroupMemberListResult> = { params, operationID ->
    resolveGroupMemberListNative("searchGroupMembers") { onSuccess, onError ->
        driverCallAsync(2115, normalizeOperationID(operationID), "{\"searchParams\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * Empty body. The reply is parsed inside try blocks, so a throwing typed parse falls through to
 * the generic list instead of escaping.
 */
private val getJoinedGroupList: (operationID: String) -> UTSPromise<OpenIMGroupListResult> = { operationID ->
    resolveGroupListNative("getJoinedGroupList") { onSuccess, onError ->
        driverCallAsync(2116, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * Paged version of getJoinedGroupList. offset and count are plain JSON numbers.
 */
private val getJoinedGroupListPage: (params: OpenIMPageParams, operationID: String) -> UTSPromise<OpenIMGroupListResult> = { params, operationID ->
    resolveGroupListNative("getJoinedGroupListPage") { onSuccess, onError ->
        driverCallAsync(2117, normalizeOperationID(operationID), "{\"offset\":" + stringifyJSON(params.offset) + ",\"count\":" + stringifyJSON(params.count) + "}", onSuccess, onError)
    }
}

/**
 * groupInfo carries the whole params object encoded twice, including memberUserIDs and
 * adminUserIDs. The reply must be one group: either a typed group with all eight numeric fields,
 * or a JSON object with a string groupID.
 */
private val createGroup: (params: OpenIMCreateGroupParams, operationID: String) -> UTSPromise<OpenIMGroupItem> = { params, operationID ->
    resolveGroupObjectNative("createGroup") { onSuccess, onError ->
        driverCallAsync(2118, normalizeOperationID(operationID), "{\"groupInfo\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * Only fields set on params reach the driver, because stringifySetGroupInfoPayload skips nulls.
 * groupID is always included inside groupInfo.
 */
private val setGroupInfo: (setGroupInfoParams: OpenIMSetGroupInfoParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2119, normalizeOperationID(operationID), "{\"groupInfo\":" + stringifyJSON(stringifySetGroupInfoPayload(params)) + "}", onSuccess, onError)
    }
}

/**
 * 设置群成员信息
 * memberInfo comes from stringifySetGroupMemberInfoPayload and is then quoted as a string.
 */
private val setGroupMemberInfo: (params: OpenIMSetGroupMemberInfoParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2120, normalizeOperationID(operationID), "{\"memberInfo\":" + stringifyJSON(stringifySetGroupMemberInfoPayload(params)) + "}", onSuccess, onError)
    }
}

/**
 * groupID, reqMsg and joinSource are sent as given. ex goes through optionalString, so a null ex
 * becomes "".
 */
private val joinGroup: (joinGroupParams: OpenIMJoinGroupParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2121, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"reqMsg\":" + stringifyJSON(params.reqMsg) + ",\"joinSource\":" + stringifyJSON(params.joinSource) + ",\"ex\":" + stringifyJSON(optionalString(params.ex)) + "}", onSuccess, onError)
    }
}

/**
 * The whole search params object is encoded twice under searchParams. The reply uses the same
 * group list parser as getJoinedGroupList.
 */
private val searchGroups: (searchGroupsParam: OpenIMSearchGroupsParams, operationID: String) -> UTSPromise<OpenIMGroupListResult> = { params, operationID ->
    resolveGroupListNative("searchGroups") { onSuccess, onError ->
        driverCallAsync(2122, normalizeOperationID(operationID), "{\"searchParams\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * Same groupID-only body as dismissGroup. Code 2123 selects leaving.
 */
private val quitGroup: (groupID: String, operationID: String) -> UTSPromise<String> = { groupID, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2123, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(groupID) + "}", onSuccess, onError)
    }
}

/**
 * Same body as quitGroup. Code 2124 selects dismissal.
 */
private val dismissGroup: (groupID: String, operationID: String) -> UTSPromise<String> = { groupID, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2124, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(groupID) + "}", onSuccess, onError)
    }
}

/**
 * isMute is written as a bare JSON boolean next to the quoted groupID.
 */
private val changeGroupMute: (changeGroupMuteParams: OpenIMChangeGroupMuteParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2125, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"isMute\":" + stringifyJSON(params.isMute) + "}", onSuccess, onError)
    }
}

/**
 * mutedSeconds is written as a plain JSON number. The body has no separate unmute flag.
 */
private val changeGroupMemberMute: (changeGroupMemberMuteParams: OpenIMChangeGroupMemberMuteParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2126, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"userID\":" + stringifyJSON(params.userID) + ",\"mutedSeconds\":" + stringifyJSON(params.mutedSeconds) + "}", onSuccess, onError)
    }
}

/**
 * Both IDs are quoted strings in the same object.
 */
private val transferGroupOwner: (transferGroupOwnerParams: OpenIMTransferGroupOwnerParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2127, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"newOwnerUserID\":" + stringifyJSON(params.newOwnerUserID) + "}", onSuccess, onError)
    }
}

/**
 * params may be null, and it is still encoded under request in whatever form stringifyJSON gives
 * for null. Code 2128 separates this from the recipient list, which sends the same body.
 */
private val getGroupApplicationListAsApplicant: (params: OpenIMApplicationListParams?, operationID: String) -> UTSPromise<OpenIMGroupApplicationListResult> = { params, operationID ->
    resolveGroupApplicationListNative("getGroupApplicationListAsApplicant") { onSuccess, onError ->
        driverCallAsync(2128, normalizeOperationID(operationID), "{\"request\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * Same body as getGroupApplicationListAsApplicant. Only code 2129 differs.
 */
private val getGroupApplicationListAsRecipient: (params: OpenIMApplicationListParams?, operationID: String) -> UTSPromise<OpenIMGroupApplicationListResult> = { params, operationID ->
    resolveGroupApplicationListNative("getGroupApplicationListAsRecipient") { onSuccess, onError ->
        driverCallAsync(2129, normalizeOperationID(operationID), "{\"request\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * This takes page params even though it resolves to a single Number.
 * As with the friend count, the params are double encoded under "page", while the group
 * application list calls use "request".
 */
private val getGroupApplicationUnhandledCount: (params: OpenIMPageParams, operationID: String) -> UTSPromise<Number> = { params, operationID ->
    resolveNumberNative("getGroupApplicationUnhandledCount") { onSuccess, onError ->
        driverCallAsync(2130, normalizeOperationID(operationID), "{\"page\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * All three fields are plain quoted strings. refuseGroupApplication sends the identical body under
 * code 2132.
 */
private val acceptGroupApplication: (params: OpenIMGroupApplicationHandleParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2131, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"fromUserID\":" + stringifyJSON(params.fromUserID) + ",\"handleMsg\":" + stringifyJSON(params.handleMsg) + "}", onSuccess, onError)
    }
}

/**
 * Same body as acceptGroupApplication. Only code 2132 makes it a refusal.
 */
private val refuseGroupApplication: (params: OpenIMGroupApplicationHandleParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2132, normalizeOperationID(operationID), "{\"groupID\":" + stringifyJSON(params.groupID) + ",\"fromUserID\":" + stringifyJSON(params.fromUserID) + ",\"handleMsg\":" + stringifyJSON(params.handleMsg) + "}", onSuccess, onError)
    }
}

/**
 * This takes an array of params, so several lookups share one operation ID and settle as one
 * promise.
 * The array of find params is double encoded as a single string under findParams.
 */
private val findMessageList: (params: UTSArray<OpenIMFindMessageParams>, operationID: String) -> UTSPromise<OpenIMFindMessageResult> = { params, operationID ->
    resolveMessageListNative("findMessageList") { onSuccess, onError ->
        driverCallAsync(2133, normalizeOperationID(operationID), "{\"findParams\":" + stringifyJSON(stringifyJSON(params)) + "}", onSuccess, onError)
    }
}

/**
 * fcmToken is quoted and expireTime is written as given, so a Number arrives as a JSON number.
 */
private val updateFcmToken: (params: OpenIMUpdateFcmTokenParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2134, normalizeOperationID(operationID), "{\"fcmToken\":" + stringifyJSON(params.fcmToken) + ",\"expireTime\":" + stringifyJSON(params.expireTime) + "}", onSuccess, onError)
    }
}

/**
 * Sends the ID list encoded twice. The reply is passed through as an unchecked string.
 */
private val subscribeUsersStatus: (userIDs: UTSArray<String>, operationID: String) -> UTSPromise<String> = { userIDList, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2135, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * Same body as subscribeUsersStatus. Code 2136 reverses it.
 */
private val unsubscribeUsersStatus: (userIDs: UTSArray<String>, operationID: String) -> UTSPromise<String> = { userIDList, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2136, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * The status list reply must be a JSON array. Each entry is read with defaults, and platformIDs is
 * taken from a bracketed number list.
 */
private val getUserStatus: (userIDs: UTSArray<String>, operationID: String) -> UTSPromise<OpenIMUserStatusListResult> = { userIDList, operationID ->
    resolveUserStatusListNative("getUserStatus") { onSuccess, onError ->
        driverCallAsync(2137, normalizeOperationID(operationID), "{\"userIDList\":" + stringifyJSON(stringifyJSON(userIDList)) + "}", onSuccess, onError)
    }
}

/**
 * Empty body. The reply is parsed the same way as getUserStatus.
 */
private val getSubscribeUsersStatus: (operationID: String) -> UTSPromise<OpenIMUserStatusListResult> = { operationID ->
    resolveUserStatusListNative("getSubscribeUsersStatus") { onSuccess, onError ->
        driverCallAsync(2138, normalizeOperationID(operationID), "{}", onSuccess, onError)
    }
}

/**
 * The text is quoted once, for example {"text":"hi"}. The built message comes back as a JSON
 * object or array and is parsed into a full OpenIMMessageItem.
 */
private val createTextMessage: (text: String, operationID: String) -> UTSPromise<OpenIMMessageItem> = { text, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2139, normalizeOperationID(operationID), "{\"text\":" + stringifyJSON(text) + "}", { result ->
            try {
                // parseNativeMessage returns null for an empty reply, an empty array, or text that
                // is not a JSON object. The !! turns each of those into a -1 rejection through the
                // catch.
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                // Same message shape as the other builders, with the API name fixed as text.
                rejectNativeError(onError, -1, "createTextMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

private val createImageMessageFromFullPath: (imageFullPath: String, operationID: String) -> UTSPromise<OpenIMMessageItem> = { imageFullPath, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2140, normalizeOperationID(operationID), "{\"imageFullPath\":" + stringifyJSON(normalizeAndroidLocalMediaPath(imageFullPath)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createImageMessageFromFullPath returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * sourcePath goes through optionalString and becomes "" when missing. The three pictures are each
 * encoded twice, so each key holds a JSON string of a picture object.
 */
private val createImageMessageByURL: (pictureBaseInfo: OpenIMPictureElem, operationID: String) -> UTSPromise<OpenIMMessageItem> = { elem, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2141, normalizeOperationID(operationID), "{\"sourcePath\":" + stringifyJSON(optionalString(elem.sourcePath)) + ",\"sourcePicture\":" + stringifyJSON(stringifyJSON(elem.sourcePicture)) + ",\"bigPicture\":" + stringifyJSON(stringifyJSON(elem.bigPicture)) + ",\"snapshotPicture\":" + stringifyJSON(stringifyJSON(elem.snapshotPicture)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createImageMessageByURL returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * data, extension and descriptionText are sent as separate quoted strings. They do not go through
 * stringifyOpenIMMessagePayload, so the key stays descriptionText.
 */
private val createCustomMessage: (params: OpenIMCreateCustomMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem> = { params, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2142, normalizeOperationID(operationID), "{\"data\":" + stringifyJSON(params.data) + ",\"extension\":" + stringifyJSON(params.extension) + ",\"descriptionText\":" + stringifyJSON(params.descriptionText) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createCustomMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * params.message goes through stringifyJSON only once, with no descriptionText rename, unlike
 * createForwardMessage, which uses stringifyOpenIMMessage.
 */
private val createQuoteMessage: (params: OpenIMCreateQuoteMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem> = { params, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2143, normalizeOperationID(operationID), "{\"text\":" + stringifyJSON(params.text) + ",\"message\":" + stringifyJSON(params.message) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createQuoteMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * text and message are encoded once, and messageEntityList is encoded twice into a string.
 */
private val createAdvancedQuoteMessage: (params: OpenIMCreateAdvancedQuoteMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem> = { params, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2144, normalizeOperationID(operationID), "{\"text\":" + stringifyJSON(params.text) + ",\"message\":" + stringifyJSON(params.message) + ",\"messageEntityList\":" + stringifyJSON(stringifyJSON(params.messageEntityList)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createAdvancedQuoteMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * Like createAdvancedQuoteMessage without the quoted message. The entity list is a JSON string
 * inside the request.
 */
private val createAdvancedTextMessage: (params: OpenIMCreateAdvancedTextMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem> = { params, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2145, normalizeOperationID(operationID), "{\"text\":" + stringifyJSON(params.text) + ",\"messageEntityList\":" + stringifyJSON(stringifyJSON(params.messageEntityList)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createAdvancedTextMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * A null quoteMessage is sent as "". Otherwise the message goes through stringifyOpenIMMessage,
 * which applies the description rename, and is then quoted. Both ID and info lists are encoded
 * twice.
 */
private val createTextAtMessage: (params: OpenIMCreateTextAtMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem> = { params, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2146, normalizeOperationID(operationID), "{\"text\":" + stringifyJSON(params.text) + ",\"atUserIDList\":" + stringifyJSON(stringifyJSON(params.atUserIDList)) + ",\"atUsersInfo\":" + stringifyJSON(stringifyJSON(params.atUsersInfo)) + ",\"quoteMessage\":" + stringifyJSON(if (params.quoteMessage != null) stringifyOpenIMMessage(params.quoteMessage) else "") + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createTextAtMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * soundPath is normalised like other local media paths. duration stays a plain JSON value.
 */
private val createSoundMessageFromFullPath: (params: OpenIMCreateSoundMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem> = { params, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2147, normalizeOperationID(operationID), "{\"soundPath\":" + stringifyJSON(normalizeAndroidLocalMediaPath(params.soundPath)) + ",\"duration\":" + stringifyJSON(params.duration) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createSoundMessageFromFullPath returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * The whole sound element, including uuid and sourceUrl, is encoded twice under soundInfo.
 */
private val createSoundMessageByURL: (params: OpenIMSoundElem, operationID: String) -> UTSPromise<OpenIMMessageItem> = { elem, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2148, normalizeOperationID(operationID), "{\"soundInfo\":" + stringifyJSON(stringifyJSON(elem)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createSoundMessageByURL returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

private val createVideoMessageFromFullPath: (params: OpenIMCreateVideoMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem> = { params, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2149, normalizeOperationID(operationID), "{\"videoPath\":" + stringifyJSON(normalizeAndroidLocalMediaPath(params.videoPath)) + ",\"videoType\":" + stringifyJSON(params.videoType) + ",\"duration\":" + stringifyJSON(params.duration) + ",\"snapshotPath\":" + stringifyJSON(normalizeAndroidLocalMediaPath(params.snapshotPath)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createVideoMessageFromFullPath returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * The whole video element is encoded twice under videoInfo. No path inside it is normalised here.
 */
private val createVideoMessageByURL: (params: OpenIMVideoElem, operationID: String) -> UTSPromise<OpenIMMessageItem> = { elem, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2150, normalizeOperationID(operationID), "{\"videoInfo\":" + stringifyJSON(stringifyJSON(elem)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createVideoMessageByURL returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * Only filePath is normalised. fileName is sent as given.
 */
private val createFileMessageFromFullPath: (params: OpenIMCreateFileMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem> = { params, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2151, normalizeOperationID(operationID), "{\"filePath\":" + stringifyJSON(normalizeAndroidLocalMediaPath(params.filePath)) + ",\"fileName\":" + stringifyJSON(params.fileName) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createFileMessageFromFullPath returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * The whole file element is encoded twice under fileInfo, without path normalisation.
 */
private val createFileMessageByURL: (params: OpenIMFileElem, operationID: String) -> UTSPromise<OpenIMMessageItem> = { elem, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2152, normalizeOperationID(operationID), "{\"fileInfo\":" + stringifyJSON(stringifyJSON(elem)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createFileMessageByURL returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * messageList goes through stringifyOpenIMMessagePayload, which renames descriptionText, and is
 * then quoted. abstractList is encoded twice. title is a plain string.
 */
private val createMergerMessage: (params: OpenIMCreateMergerMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem> = { params, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2153, normalizeOperationID(operationID), "{\"messageList\":" + stringifyJSON(stringifyOpenIMMessagePayload(params.messageList)) + ",\"title\":" + stringifyJSON(params.title) + ",\"abstractList\":" + stringifyJSON(stringifyJSON(params.abstractList)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createMergerMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * This takes an OpenIMMessageItem, the same type the builders resolve to, so a built or received
 * message can be passed in directly.
 * item is handed to stringifyOpenIMMessage, and the result is quoted
 * into the message field.
 */
private val createForwardMessage: (params: OpenIMMessageItem, operationID: String) -> UTSPromise<OpenIMMessageItem> = { item, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2154, normalizeOperationID(operationID), "{\"message\":" + stringifyJSON(stringifyOpenIMMessage(item)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createForwardMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * index and data are written as given. The face element parser reads the same two keys back from
 * the built message.
 */
private val createFaceMessage: (params: OpenIMCreateFaceMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem> = { params, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2155, normalizeOperationID(operationID), "{\"index\":" + stringifyJSON(params.index) + ",\"data\":" + stringifyJSON(params.data) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createFaceMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * The request key is descriptionText, while parseNativeLocationElem reads description from the
 * built message. The driver's reply therefore uses the renamed key.
 */
private val createLocationMessage: (params: OpenIMCreateLocationMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem> = { params, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2156, normalizeOperationID(operationID), "{\"descriptionText\":" + stringifyJSON(params.descriptionText) + ",\"longitude\":" + stringifyJSON(params.longitude) + ",\"latitude\":" + stringifyJSON(params.latitude) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createLocationMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * The whole card element is encoded twice under cardInfo.
 */
private val createCardMessage: (params: OpenIMCardElem, operationID: String) -> UTSPromise<OpenIMMessageItem> = { elem, operationID ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2157, normalizeOperationID(operationID), "{\"cardInfo\":" + stringifyJSON(stringifyJSON(elem)) + "}", { result ->
            try {
                onSuccess(parseNativeMessage(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "createCardMessage returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * Unlike every other entry here, this takes a single options object and no separate operation ID
 * argument.
 * The operation ID comes from options via readOperationID, because this call has no separate
 * operationID parameter. recvID and groupID are both always written to the request, even when only
 * one of them applies. offlinePushInfo and isOnlineOnly are read through helpers rather than taken
 * directly from options fields. The message goes through stringifyOpenIMMessage and is then quoted
 * as a string.
 */
private val sendMessage: (options: OpenIMSendMessageOptions) -> UTSPromise<OpenIMMessageItem> = { options ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2158, readOperationID(options), "{\"message\":" + stringifyJSON(stringifyOpenIMMessage(options.message)) + ",\"recvID\":" + stringifyJSON(options.recvID) + ",\"groupID\":" + stringifyJSON(options.groupID) + ",\"offlinePushInfo\":" + stringifyJSON(readOfflinePushInfo(options)) + ",\"isOnlineOnly\":" + stringifyJSON(readIsOnlineOnly(options)) + "}", { result ->
            resolveSendMessageData(result, "sendMessage", onSuccess, onError)
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * This has exactly the same function type as sendMessage, so either can be passed wherever the
 * other is expected.
 * Builds exactly the same request as sendMessage. It differs only in method code 2159 and the name
 * handed to resolveSendMessageData, so any change to one payload has to be made in both.
 */
private val sendMessageNotOss: (options: OpenIMSendMessageOptions) -> UTSPromise<OpenIMMessageItem> = { options ->
    UTSPromise<OpenIMMessageItem> { onSuccess, onError ->
        driverCallAsync(2159, readOperationID(options), "{\"message\":" + stringifyJSON(stringifyOpenIMMessage(options.message)) + ",\"recvID\":" + stringifyJSON(options.recvID) + ",\"groupID\":" + stringifyJSON(options.groupID) + ",\"offlinePushInfo\":" + stringifyJSON(readOfflinePushInfo(options)) + ",\"isOnlineOnly\":" + stringifyJSON(readIsOnlineOnly(options)) + "}", { result ->
            resolveSendMessageData(result, "sendMessageNotOss", onSuccess, onError)
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * Params are copied with a normalised filepath before being encoded twice, so the caller's object
 * is not modified.
 */
private val uploadFile: (params: OpenIMUploadFileParams, operationID: String) -> UTSPromise<OpenIMUploadFileResult> = { params, operationID ->
    UTSPromise<OpenIMUploadFileResult> { onSuccess, onError ->
        driverCallAsync(2160, normalizeOperationID(operationID), "{\"uploadParams\":" + stringifyJSON(stringifyJSON(normalizeAndroidUploadFileParams(params))) + "}", { result ->
            try {
                // parseNativeUploadFileResult returns null when the reply is not a JSON object.
                // The !! turns that into a -1 rejection.
                onSuccess(parseNativeUploadFileResult(result)!!)
            } catch (parseError: Throwable) {
                rejectNativeError(onError, -1, "uploadFile returned unparseable response: " + stringifyJSON(parseError))
            }
        }, { code, message ->
            rejectNativeError(onError, code, message)
        })
    }
}

/**
 * line and ex are sent as given. The reply is the raw string.
 */
private val uploadLogs: (params: OpenIMUploadLogsParams, operationID: String) -> UTSPromise<String> = { params, operationID ->
    resolveStringNative { onSuccess, onError ->
        driverCallAsync(2161, normalizeOperationID(operationID), "{\"line\":" + stringifyJSON(params.line) + ",\"ex\":" + stringifyJSON(params.ex) + "}", onSuccess, onError)
    }
}

/**
 * Each get* function hands out the private lambda itself, not a copy. Calling the result is the
 * same as calling the val directly.
 */
fun getGetSpecifiedGroupsInfo(): Function2<UTSArray<String>, String, UTSPromise<OpenIMGroupListResult>> = getSpecifiedGroupsInfo

fun getDeleteConversationAndDeleteAllMsg(): Function2<String, String, UTSPromise<String>> = deleteConversationAndDeleteAllMsg

fun getMarkConversationMessageAsRead(): Function2<String, String, UTSPromise<String>> = markConversationMessageAsRead

fun getGetGroupMemberList(): Function2<OpenIMGetGroupMemberListParams, String, UTSPromise<OpenIMGroupMemberListResult>> = getGroupMemberList

fun getSetMessageLocalEx(): Function2<OpenIMSetMessageLocalExParams, String, UTSPromise<String>> = setMessageLocalEx

fun getRevokeMessage(): Function2<OpenIMMessageKeyParams, String, UTSPromise<String>> = revokeMessage

fun getSetConversation(): Function2<OpenIMSetConversationParams, String, UTSPromise<String>> = setConversation

fun getSetAppBackgroundStatus(): Function2<Boolean, String, UTSPromise<String>> = setAppBackgroundStatus

fun getSetAppBadge(): Function2<Number, String, UTSPromise<String>> = setAppBadge

fun getNetworkStatusChanged(): Function1<String, UTSPromise<String>> = networkStatusChanged

fun getGetSelfUserInfo(): Function1<String, UTSPromise<OpenIMUserInfo>> = getSelfUserInfo

fun getGetUsersInfo(): Function2<UTSArray<String>, String, UTSPromise<OpenIMUserListResult>> = getUsersInfo

fun getSetSelfInfo(): Function2<OpenIMSetSelfInfoParams, String, UTSPromise<String>> = setSelfInfo

fun getDeleteMessageFromLocalStorage(): Function2<OpenIMMessageKeyParams, String, UTSPromise<String>> = deleteMessageFromLocalStorage

fun getDeleteMessage(): Function2<OpenIMMessageKeyParams, String, UTSPromise<String>> = deleteMessage

fun getDeleteAllMsgFromLocal(): Function1<String, UTSPromise<String>> = deleteAllMsgFromLocal

fun getDeleteAllMsgFromLocalAndSvr(): Function1<String, UTSPromise<String>> = deleteAllMsgFromLocalAndSvr

fun getInsertSingleMessageToLocalStorage(): Function2<OpenIMInsertSingleMessageParams, String, UTSPromise<String>> = insertSingleMessageToLocalStorage

fun getInsertGroupMessageToLocalStorage(): Function2<OpenIMInsertGroupMessageParams, String, UTSPromise<String>> = insertGroupMessageToLocalStorage

fun getChangeInputStates(): Function2<OpenIMInputStateParams, String, UTSPromise<String>> = changeInputStates

fun getClearConversationAndDeleteAllMsg(): Function2<String, String, UTSPromise<String>> = clearConversationAndDeleteAllMsg

fun getHideConversation(): Function2<String, String, UTSPromise<String>> = hideConversation

fun getHideAllConversations(): Function1<String, UTSPromise<String>> = hideAllConversations

fun getMarkAllConversationMessageAsRead(): Function1<String, UTSPromise<String>> = markAllConversationMessageAsRead

fun getSearchConversation(): Function2<String, String, UTSPromise<OpenIMConversationListResult>> = searchConversation

fun getGetConversationListSplit(): Function2<OpenIMPageParams, String, UTSPromise<OpenIMConversationListResult>> = getConversationListSplit

fun getGetConversationIDBySessionType(): Function2<OpenIMGetOneConversationParams, String, UTSPromise<String>> = getConversationIDBySessionType

fun getGetMultipleConversation(): Function2<UTSArray<String>, String, UTSPromise<OpenIMConversationListResult>> = getMultipleConversation

fun getDeleteConversation(): Function2<String, String, UTSPromise<String>> = deleteConversation

fun getSetConversationDraft(): Function2<OpenIMSetConversationDraftParams, String, UTSPromise<String>> = setConversationDraft

fun getGetTotalUnreadMsgCount(): Function1<String, UTSPromise<Number>> = getTotalUnreadMsgCount

fun getSearchLocalMessages(): Function2<OpenIMSearchLocalMessagesParams, String, UTSPromise<OpenIMSearchMessageResult>> = searchLocalMessages

fun getAddFriend(): Function2<OpenIMAddFriendParams, String, UTSPromise<String>> = addFriend

fun getSearchFriends(): Function2<OpenIMSearchFriendsParams, String, UTSPromise<OpenIMFriendListResult>> = searchFriends

fun getGetSpecifiedFriendsInfo(): Function2<OpenIMGetSpecifiedFriendsInfoParams, String, UTSPromise<OpenIMFriendListResult>> = getSpecifiedFriendsInfo

/**
 * The declared type takes non-null params, while the underlying lambda accepts null. Code using
 * this getter cannot pass null, but getFriendApplicationListAsRecipientByJs can.
 */
fun getGetFriendApplicationListAsRecipient(): Function2<OpenIMApplicationListParams, String, UTSPromise<OpenIMFriendApplicationListResult>> = getFriendApplicationListAsRecipient

fun getGetFriendApplicationListAsApplicant(): Function2<OpenIMApplicationListParams, String, UTSPromise<OpenIMFriendApplicationListResult>> = getFriendApplicationListAsApplicant

fun getGetFriendApplicationUnhandledCount(): Function2<OpenIMPageParams, String, UTSPromise<Number>> = getFriendApplicationUnhandledCount

/**
 * The declared parameter is a non-null Boolean, so null is reachable only through
 * getFriendListByJs.
 */
fun getGetFriendList(): Function2<Boolean, String, UTSPromise<OpenIMFriendListResult>> = getFriendList

fun getGetFriendListPage(): Function2<OpenIMPageParams, String, UTSPromise<OpenIMFriendListResult>> = getFriendListPage

fun getUpdateFriends(): Function2<OpenIMUpdateFriendsParams, String, UTSPromise<String>> = updateFriends

fun getCheckFriend(): Function2<UTSArray<String>, String, UTSPromise<OpenIMCheckFriendResult>> = checkFriend

fun getAcceptFriendApplication(): Function2<OpenIMFriendApplicationHandleParams, String, UTSPromise<String>> = acceptFriendApplication

fun getRefuseFriendApplication(): Function2<OpenIMFriendApplicationHandleParams, String, UTSPromise<String>> = refuseFriendApplication

fun getDeleteFriend(): Function2<String, String, UTSPromise<String>> = deleteFriend

fun getAddBlack(): Function2<OpenIMAddBlackParams, String, UTSPromise<String>> = addBlack

fun getRemoveBlack(): Function2<String, String, UTSPromise<String>> = removeBlack

fun getGetBlackList(): Function1<String, UTSPromise<OpenIMBlackListResult>> = getBlackList

fun getInviteUserToGroup(): Function2<OpenIMGroupInviteParams, String, UTSPromise<String>> = inviteUserToGroup

fun getKickGroupMember(): Function2<OpenIMGroupInviteParams, String, UTSPromise<String>> = kickGroupMember

/**
 * This getter keeps the property's own name instead of a get prefix. It returns the same lambda as
 * the private val.
 */
fun isJoinGroup(): Function2<String, String, UTSPromise<Boolean>> = isJoinGroup

fun getGetSpecifiedGroupMembersInfo(): Function2<OpenIMGroupUserListParams, String, UTSPromise<OpenIMGroupMemberListResult>> = getSpecifiedGroupMembersInfo

fun getGetUsersInGroup(): Function2<OpenIMGroupUserListParams, String, UTSPromise<UTSArray<String>>> = getUsersInGroup

fun getSearchGroupMembers(): Function2<OpenIMSearchGroupMembersParams, String, UTSPromise<OpenIMGroupMemberListResult>> = searchGroupMembers

fun getGetJoinedGroupList(): Function1<String, UTSPromise<OpenIMGroupListResult>> = getJoinedGroupList

fun getGetJoinedGroupListPage(): Function2<OpenIMPageParams, String, UTSPromise<OpenIMGroupListResult>> = getJoinedGroupListPage

fun getCreateGroup(): Function2<OpenIMCreateGroupParams, String, UTSPromise<OpenIMGroupItem>> = createGroup

fun getSetGroupInfo(): Function2<OpenIMSetGroupInfoParams, String, UTSPromise<String>> = setGroupInfo

fun getSetGroupMemberInfo(): Function2<OpenIMSetGroupMemberInfoParams, String, UTSPromise<String>> = setGroupMemberInfo

fun getJoinGroup(): Function2<OpenIMJoinGroupParams, String, UTSPromise<String>> = joinGroup

fun getSearchGroups(): Function2<OpenIMSearchGroupsParams, String, UTSPromise<OpenIMGroupListResult>> = searchGroups

fun getQuitGroup(): Function2<String, String, UTSPromise<String>> = quitGroup

fun getDismissGroup(): Function2<String, String, UTSPromise<String>> = dismissGroup

fun getChangeGroupMute(): Function2<OpenIMChangeGroupMuteParams, String, UTSPromise<String>> = changeGroupMute

fun getChangeGroupMemberMute(): Function2<OpenIMChangeGroupMemberMuteParams, String, UTSPromise<String>> = changeGroupMemberMute

fun getTransferGroupOwner(): Function2<OpenIMTransferGroupOwnerParams, String, UTSPromise<String>> = transferGroupOwner

fun getGetGroupApplicationListAsApplicant(): Function2<OpenIMApplicationListParams, String, UTSPromise<OpenIMGroupApplicationListResult>> = getGroupApplicationListAsApplicant

fun getGetGroupApplicationListAsRecipient(): Function2<OpenIMApplicationListParams, String, UTSPromise<OpenIMGroupApplicationListResult>> = getGroupApplicationListAsRecipient

fun getGetGroupApplicationUnhandledCount(): Function2<OpenIMPageParams, String, UTSPromise<Number>> = getGroupApplicationUnhandledCount

fun getAcceptGroupApplication(): Function2<OpenIMGroupApplicationHandleParams, String, UTSPromise<String>> = acceptGroupApplication

fun getRefuseGroupApplication(): Function2<OpenIMGroupApplicationHandleParams, String, UTSPromise<String>> = refuseGroupApplication

fun getFindMessageList(): Function2<UTSArray<OpenIMFindMessageParams>, String, UTSPromise<OpenIMFindMessageResult>> = findMessageList

fun getUpdateFcmToken(): Function2<OpenIMUpdateFcmTokenParams, String, UTSPromise<String>> = updateFcmToken

fun getSubscribeUsersStatus(): Function2<UTSArray<String>, String, UTSPromise<String>> = subscribeUsersStatus

fun getUnsubscribeUsersStatus(): Function2<UTSArray<String>, String, UTSPromise<String>> = unsubscribeUsersStatus

fun getGetUserStatus(): Function2<UTSArray<String>, String, UTSPromise<OpenIMUserStatusListResult>> = getUserStatus

fun getGetSubscribeUsersStatus(): Function1<String, UTSPromise<OpenIMUserStatusListResult>> = getSubscribeUsersStatus

fun getCreateTextMessage(): Function2<String, String, UTSPromise<OpenIMMessageItem>> = createTextMessage

fun getCreateImageMessageFromFullPath(): Function2<String, String, UTSPromise<OpenIMMessageItem>> = createImageMessageFromFullPath

fun getCreateImageMessageByURL(): Function2<OpenIMPictureElem, String, UTSPromise<OpenIMMessageItem>> = createImageMessageByURL

fun getCreateCustomMessage(): Function2<OpenIMCreateCustomMessageParams, String, UTSPromise<OpenIMMessageItem>> = createCustomMessage

fun getCreateQuoteMessage(): Function2<OpenIMCreateQuoteMessageParams, String, UTSPromise<OpenIMMessageItem>> = createQuoteMessage

fun getCreateAdvancedQuoteMessage(): Function2<OpenIMCreateAdvancedQuoteMessageParams, String, UTSPromise<OpenIMMessageItem>> = createAdvancedQuoteMessage

fun getCreateAdvancedTextMessage(): Function2<OpenIMCreateAdvancedTextMessageParams, String, UTSPromise<OpenIMMessageItem>> = createAdvancedTextMessage

fun getCreateTextAtMessage(): Function2<OpenIMCreateTextAtMessageParams, String, UTSPromise<OpenIMMessageItem>> = createTextAtMessage

fun getCreateSoundMessageFromFullPath(): Function2<OpenIMCreateSoundMessageParams, String, UTSPromise<OpenIMMessageItem>> = createSoundMessageFromFullPath

fun getCreateSoundMessageByURL(): Function2<OpenIMSoundElem, String, UTSPromise<OpenIMMessageItem>> = createSoundMessageByURL

fun getCreateVideoMessageFromFullPath(): Function2<OpenIMCreateVideoMessageParams, String, UTSPromise<OpenIMMessageItem>> = createVideoMessageFromFullPath

fun getCreateVideoMessageByURL(): Function2<OpenIMVideoElem, String, UTSPromise<OpenIMMessageItem>> = createVideoMessageByURL

fun getCreateFileMessageFromFullPath(): Function2<OpenIMCreateFileMessageParams, String, UTSPromise<OpenIMMessageItem>> = createFileMessageFromFullPath

fun getCreateFileMessageByURL(): Function2<OpenIMFileElem, String, UTSPromise<OpenIMMessageItem>> = createFileMessageByURL

fun getCreateMergerMessage(): Function2<OpenIMCreateMergerMessageParams, String, UTSPromise<OpenIMMessageItem>> = createMergerMessage

fun getCreateForwardMessage(): Function2<OpenIMMessageItem, String, UTSPromise<OpenIMMessageItem>> = createForwardMessage

fun getCreateFaceMessage(): Function2<OpenIMCreateFaceMessageParams, String, UTSPromise<OpenIMMessageItem>> = createFaceMessage

fun getCreateLocationMessage(): Function2<OpenIMCreateLocationMessageParams, String, UTSPromise<OpenIMMessageItem>> = createLocationMessage

fun getCreateCardMessage(): Function2<OpenIMCardElem, String, UTSPromise<OpenIMMessageItem>> = createCardMessage

/**
 * The returned function takes only the options object, matching sendMessage, which reads its
 * operation ID from the options.
 */
fun getSendMessage(): Function1<OpenIMSendMessageOptions, UTSPromise<OpenIMMessageItem>> = sendMessage

fun getSendMessageNotOss(): Function1<OpenIMSendMessageOptions, UTSPromise<OpenIMMessageItem>> = sendMessageNotOss

fun getUploadFile(): Function2<OpenIMUploadFileParams, String, UTSPromise<OpenIMUploadFileResult>> = uploadFile

fun getUploadLogs(): Function2<OpenIMUploadLogsParams, String, UTSPromise<String>> = uploadLogs

suspend fun initSDKByJs(config: OpenIMInitConfigJSONObject, operationID: String): Deferred<Boolean> {
    // All eight config fields are copied by name into OpenIMInitConfig. normalizeInitConfig later
    // rewrites only dataDir and logFilePath.
    return initSDK(OpenIMInitConfig(platformID = config.platformID, apiAddr = config.apiAddr, wsAddr = config.wsAddr, dataDir = config.dataDir, logFilePath = config.logFilePath, logLevel = config.logLevel, isLogStandardOutput = config.isLogStandardOutput, systemType = config.systemType), operationID).toDeferred();
}

suspend fun loginByJs(userID: String, token: String, operationID: String): Deferred<String> {
    return login(userID, token, operationID).toDeferred();
}

suspend fun logoutByJs(operationID: String): Deferred<String> {
    return logout(operationID).toDeferred();
}

suspend fun getLoginStatusByJs(operationID: String): Deferred<Number> {
    return getLoginStatus(operationID).toDeferred();
}

suspend fun getLoginUserIDByJs(): Deferred<String> {
    return getLoginUserID().toDeferred();
}

fun getSdkVersionByJs(): String {
    return getSdkVersion();
}

fun getOpenIMDataPathByJs(): String {
    return getOpenIMDataPath();
}

fun unInitSDKByJs(operationID: String) {
    unInitSDK(operationID);
}

// Bridge functions that forward JS calls to the stored OpenIM operations, converting the JS
// parameter objects to their native types and the resulting promises to deferreds.
suspend fun getAllConversationListByJs(operationID: String): Deferred<OpenIMConversationListResult> {
	return getAllConversationList(operationID).toDeferred()
}

suspend fun getOneConversationByJs(params: OpenIMGetOneConversationParamsJSONObject, operationID: String): Deferred<OpenIMConversationItem> {
	// Arguments are positional, sourceID then sessionType. getOneConversation writes them in the
	// reverse order, which does not matter in a JSON object.
	return getOneConversation(OpenIMGetOneConversationParams(params.sourceID, params.sessionType), operationID).toDeferred()
}

suspend fun getAdvancedHistoryMessageListByJs(params: OpenIMGetAdvancedHistoryMessageListParamsJSONObject, operationID: String): Deferred<OpenIMAdvancedHistoryMessageListResult> {
	// The four history fields are copied by position, so this order must match
	// OpenIMGetAdvancedHistoryMessageListParams.
	return getAdvancedHistoryMessageList(OpenIMGetAdvancedHistoryMessageListParams(params.conversationID, params.startClientMsgID, params.count, params.lastMinSeq), operationID).toDeferred()
}

suspend fun getSpecifiedGroupsInfoByJs(params: UTSArray<String>, operationID: String): Deferred<OpenIMGroupListResult> {
	return getSpecifiedGroupsInfo(params, operationID).toDeferred()
}

suspend fun deleteConversationAndDeleteAllMsgByJs(conversationID: String, operationID: String): Deferred<String> {
	return deleteConversationAndDeleteAllMsg(conversationID, operationID).toDeferred()
}

suspend fun markConversationMessageAsReadByJs(conversationID: String, operationID: String): Deferred<String> {
	return markConversationMessageAsRead(conversationID, operationID).toDeferred()
}

suspend fun getGroupMemberListByJs(params: OpenIMGetGroupMemberListParamsJSONObject, operationID: String): Deferred<OpenIMGroupMemberListResult> {
	// Positional copy of groupID, filter, offset and count. getGroupMemberList then writes them in
	// the same order.
	return getGroupMemberList(OpenIMGetGroupMemberListParams(params.groupID, params.filter, params.offset, params.count), operationID).toDeferred()
}

suspend fun setMessageLocalExByJs(params: OpenIMSetMessageLocalExParamsJSONObject, operationID: String): Deferred<String> {
	return setMessageLocalEx(OpenIMSetMessageLocalExParams(params.conversationID, params.clientMsgID, params.localEx), operationID).toDeferred()
}

suspend fun revokeMessageByJs(params: OpenIMMessageKeyParamsJSONObject, operationID: String): Deferred<String> {
	return revokeMessage(OpenIMMessageKeyParams(params.conversationID, params.clientMsgID), operationID).toDeferred()
}

suspend fun setConversationByJs(params: OpenIMSetConversationParamsJSONObject, operationID: String): Deferred<String> {
	// Seven fields are copied by position. Any that stay null are later left out by
	// stringifySetConversationPayload.
	return setConversation(OpenIMSetConversationParams(params.conversationID, params.recvMsgOpt, params.isPinned, params.isPrivateChat, params.burnDuration, params.groupAtType, params.ex), operationID).toDeferred()
}

suspend fun setAppBackgroundStatusByJs(data: Boolean, operationID: String): Deferred<String> {
	return setAppBackgroundStatus(data, operationID).toDeferred()
}

suspend fun setAppBadgeByJs(appUnreadCount: Number, operationID: String): Deferred<String> {
	return setAppBadge(appUnreadCount, operationID).toDeferred()
}

suspend fun networkStatusChangedByJs(operationID: String): Deferred<String> {
	return networkStatusChanged(operationID).toDeferred()
}

suspend fun getSelfUserInfoByJs(operationID: String): Deferred<OpenIMUserInfo> {
	return getSelfUserInfo(operationID).toDeferred()
}

suspend fun getUsersInfoByJs(data: UTSArray<String>, operationID: String): Deferred<OpenIMUserListResult> {
	return getUsersInfo(data, operationID).toDeferred()
}

suspend fun setSelfInfoByJs(data: OpenIMSetSelfInfoParamsJSONObject, operationID: String): Deferred<String> {
	// Four fields are copied by position. setSelfInfo encodes the whole object, nulls included.
	return setSelfInfo(OpenIMSetSelfInfoParams(data.nickname, data.faceURL, data.ex, data.globalRecvMsgOpt), operationID).toDeferred()
}

suspend fun deleteMessageFromLocalStorageByJs(params: OpenIMMessageKeyParamsJSONObject, operationID: String): Deferred<String> {
	return deleteMessageFromLocalStorage(OpenIMMessageKeyParams(params.conversationID, params.clientMsgID), operationID).toDeferred()
}

suspend fun deleteMessageByJs(params: OpenIMMessageKeyParamsJSONObject, operationID: String): Deferred<String> {
	return deleteMessage(OpenIMMessageKeyParams(params.conversationID, params.clientMsgID), operationID).toDeferred()
}

suspend fun deleteAllMsgFromLocalByJs(operationID: String): Deferred<String> {
	return deleteAllMsgFromLocal(operationID).toDeferred()
}

suspend fun deleteAllMsgFromLocalAndSvrByJs(operationID: String): Deferred<String> {
	return deleteAllMsgFromLocalAndSvr(operationID).toDeferred()
}

suspend fun insertSingleMessageToLocalStorageByJs(params: OpenIMInsertSingleMessageParamsJSONObject, operationID: String): Deferred<String> {
	return insertSingleMessageToLocalStorage(OpenIMInsertSingleMessageParams(params.message, params.recvID, params.sendID), operationID).toDeferred()
}

suspend fun insertGroupMessageToLocalStorageByJs(params: OpenIMInsertGroupMessageParamsJSONObject, operationID: String): Deferred<String> {
	return insertGroupMessageToLocalStorage(OpenIMInsertGroupMessageParams(params.message, params.groupID, params.sendID), operationID).toDeferred()
}

suspend fun changeInputStatesByJs(params: OpenIMInputStateParamsJSONObject, operationID: String): Deferred<String> {
	// All three fields are copied. changeInputStates then writes only conversationID and focus to
	// the request.
	return changeInputStates(OpenIMInputStateParams(params.conversationID, params.userID, params.focus), operationID).toDeferred()
}

suspend fun clearConversationAndDeleteAllMsgByJs(conversationID: String, operationID: String): Deferred<String> {
	return clearConversationAndDeleteAllMsg(conversationID, operationID).toDeferred()
}

suspend fun hideConversationByJs(conversationID: String, operationID: String): Deferred<String> {
	return hideConversation(conversationID, operationID).toDeferred()
}

suspend fun hideAllConversationsByJs(operationID: String): Deferred<String> {
	return hideAllConversations(operationID).toDeferred()
}

suspend fun markAllConversationMessageAsReadByJs(operationID: String): Deferred<String> {
	return markAllConversationMessageAsRead(operationID).toDeferred()
}

suspend fun searchConversationByJs(searchParam: String, operationID: String): Deferred<OpenIMConversationListResult> {
	return searchConversation(searchParam, operationID).toDeferred()
}

suspend fun getConversationListSplitByJs(params: OpenIMPageParamsJSONObject, operationID: String): Deferred<OpenIMConversationListResult> {
	return getConversationListSplit(OpenIMPageParams(params.offset, params.count), operationID).toDeferred()
}

suspend fun getConversationIDBySessionTypeByJs(params: OpenIMGetOneConversationParamsJSONObject, operationID: String): Deferred<String> {
	return getConversationIDBySessionType(OpenIMGetOneConversationParams(params.sourceID, params.sessionType), operationID).toDeferred()
}

suspend fun getMultipleConversationByJs(data: UTSArray<String>, operationID: String): Deferred<OpenIMConversationListResult> {
	return getMultipleConversation(data, operationID).toDeferred()
}

suspend fun deleteConversationByJs(conversationID: String, operationID: String): Deferred<String> {
	return deleteConversation(conversationID, operationID).toDeferred()
}

suspend fun setConversationDraftByJs(params: OpenIMSetConversationDraftParamsJSONObject, operationID: String): Deferred<String> {
	return setConversationDraft(OpenIMSetConversationDraftParams(params.conversationID, params.draftText), operationID).toDeferred()
}

suspend fun getTotalUnreadMsgCountByJs(operationID: String): Deferred<Number> {
	return getTotalUnreadMsgCount(operationID).toDeferred()
}

suspend fun searchLocalMessagesByJs(params: OpenIMSearchLocalMessagesParamsJSONObject, operationID: String): Deferred<OpenIMSearchMessageResult> {
	// Nine search fields are copied by position. searchLocalMessages then encodes the whole object
	// twice.
	return searchLocalMessages(OpenIMSearchLocalMessagesParams(params.conversationID, params.keywordList, params.keywordListMatchType, params.senderUserIDList, params.messageTypeList, params.searchTimePosition, params.searchTimePeriod, params.pageIndex, params.count), operationID).toDeferred()
}

suspend fun addFriendByJs(params: OpenIMAddFriendParamsJSONObject, operationID: String): Deferred<String> {
	return addFriend(OpenIMAddFriendParams(params.toUserID, params.reqMsg, params.ex), operationID).toDeferred()
}

suspend fun searchFriendsByJs(params: OpenIMSearchFriendsParamsJSONObject, operationID: String): Deferred<OpenIMFriendListResult> {
	return searchFriends(OpenIMSearchFriendsParams(params.keywordList, params.isSearchUserID, params.isSearchNickname, params.isSearchRemark), operationID).toDeferred()
}

suspend fun getSpecifiedFriendsInfoByJs(params: OpenIMGetSpecifiedFriendsInfoParamsJSONObject, operationID: String): Deferred<OpenIMFriendListResult> {
	return getSpecifiedFriendsInfo(OpenIMGetSpecifiedFriendsInfoParams(params.userIDList, params.filterBlack), operationID).toDeferred()
}

suspend fun getFriendApplicationListAsRecipientByJs(params: OpenIMApplicationListParamsJSONObject?, operationID: String): Deferred<OpenIMFriendApplicationListResult> {
	// A null JSON object maps to null params, not to an empty params object. The callee then
	// encodes that null under request.
	return getFriendApplicationListAsRecipient(if (params != null) { OpenIMApplicationListParams(params.offset, params.count) } else { null }, operationID).toDeferred()
}

suspend fun getFriendApplicationListAsApplicantByJs(params: OpenIMApplicationListParamsJSONObject?, operationID: String): Deferred<OpenIMFriendApplicationListResult> {
	return getFriendApplicationListAsApplicant(if (params != null) { OpenIMApplicationListParams(params.offset, params.count) } else { null }, operationID).toDeferred()
}

suspend fun getFriendApplicationUnhandledCountByJs(params: OpenIMPageParamsJSONObject, operationID: String): Deferred<Number> {
	return getFriendApplicationUnhandledCount(OpenIMPageParams(params.offset, params.count), operationID).toDeferred()
}

suspend fun getFriendListByJs(filterBlack: Boolean?, operationID: String): Deferred<OpenIMFriendListResult> {
	// filterBlack may be null here, and getFriendList turns it into false before sending.
	return getFriendList(filterBlack, operationID).toDeferred()
}

suspend fun getFriendListPageByJs(params: OpenIMPageParamsJSONObject, operationID: String): Deferred<OpenIMFriendListResult> {
	return getFriendListPage(OpenIMPageParams(params.offset, params.count), operationID).toDeferred()
}

suspend fun updateFriendsByJs(params: OpenIMUpdateFriendsParamsJSONObject, operationID: String): Deferred<String> {
	// isPinned, remark and ex may be null. stringifyUpdateFriendsPayload leaves those keys out of
	// friendInfo.
	return updateFriends(OpenIMUpdateFriendsParams(params.friendUserIDs, params.isPinned, params.remark, params.ex), operationID).toDeferred()
}

suspend fun checkFriendByJs(data: UTSArray<String>, operationID: String): Deferred<OpenIMCheckFriendResult> {
	return checkFriend(data, operationID).toDeferred()
}

suspend fun acceptFriendApplicationByJs(params: OpenIMFriendApplicationHandleParamsJSONObject, operationID: String): Deferred<String> {
	// Only toUserID and handleMsg are copied. The same two fields are used by
	// refuseFriendApplicationByJs.
	return acceptFriendApplication(OpenIMFriendApplicationHandleParams(params.toUserID, params.handleMsg), operationID).toDeferred()
}

suspend fun refuseFriendApplicationByJs(params: OpenIMFriendApplicationHandleParamsJSONObject, operationID: String): Deferred<String> {
	return refuseFriendApplication(OpenIMFriendApplicationHandleParams(params.toUserID, params.handleMsg), operationID).toDeferred()
}

suspend fun deleteFriendByJs(userID: String, operationID: String): Deferred<String> {
	return deleteFriend(userID, operationID).toDeferred()
}

suspend fun addBlackByJs(params: OpenIMAddBlackParamsJSONObject, operationID: String): Deferred<String> {
	return addBlack(OpenIMAddBlackParams(params.toUserID, params.ex), operationID).toDeferred()
}
// JS-facing wrappers: each builds the native params, calls its handler and returns the promise as a Deferred.
suspend fun removeBlackByJs(userID: String, operationID: String): Deferred<String> {
    return removeBlack(userID, operationID).toDeferred()
}
suspend fun getBlackListByJs(operationID: String): Deferred<OpenIMBlackListResult> {
    return getBlackList(operationID).toDeferred()
}
suspend fun inviteUserToGroupByJs(params: OpenIMGroupInviteParamsJSONObject, operationID: String): Deferred<String> {
    // Named arguments, so the field order here does not depend on the constructor's parameter
    // order.
    return inviteUserToGroup(OpenIMGroupInviteParams(groupID = params.groupID, reason = params.reason, userIDList = params.userIDList), operationID).toDeferred()
}
suspend fun kickGroupMemberByJs(params: OpenIMGroupInviteParamsJSONObject, operationID: String): Deferred<String> {
    return kickGroupMember(OpenIMGroupInviteParams(groupID = params.groupID, reason = params.reason, userIDList = params.userIDList), operationID).toDeferred()
}
suspend fun isJoinGroupByJs(groupID: String, operationID: String): Deferred<Boolean> {
    return isJoinGroup(groupID, operationID).toDeferred()
}
suspend fun getSpecifiedGroupMembersInfoByJs(params: OpenIMGroupUserListParamsJSONObject, operationID: String): Deferred<OpenIMGroupMemberListResult> {
    return getSpecifiedGroupMembersInfo(OpenIMGroupUserListParams(groupID = params.groupID, userIDList = params.userIDList), operationID).toDeferred()
}
suspend fun getUsersInGroupByJs(params: OpenIMGroupUserListParamsJSONObject, operationID: String): Deferred<UTSArray<String>> {
    return getUsersInGroup(OpenIMGroupUserListParams(groupID = params.groupID, userIDList = params.userIDList), operationID).toDeferred()
}
suspend fun searchGroupMembersByJs(params: OpenIMSearchGroupMembersParamsJSONObject, operationID: String): Deferred<OpenIMGroupMemberListResult> {
    return searchGroupMembers(OpenIMSearchGroupMembersParams(groupID = params.groupID, keywordList = params.keywordList, isSearchUserID = params.isSearchUserID, isSearchMemberNickname = params.isSearchMemberNickname), operationID).toDeferred()
}
suspend fun getJoinedGroupListByJs(operationID: String): Deferred<OpenIMGroupListResult> {
    return getJoinedGroupList(operationID).toDeferred()
}
suspend fun getJoinedGroupListPageByJs(params: OpenIMPageParamsJSONObject, operationID: String): Deferred<OpenIMGroupListResult> {
    return getJoinedGroupListPage(OpenIMPageParams(offset = params.offset, count = params.count), operationID).toDeferred()
}
suspend fun createGroupByJs(params: OpenIMCreateGroupParamsJSONObject, operationID: String): Deferred<OpenIMGroupItem> {
    // memberUserIDs and adminUserIDs travel inside the params, which createGroup encodes twice as
    // a whole.
    return createGroup(OpenIMCreateGroupParams(groupInfo = params.groupInfo, memberUserIDs = params.memberUserIDs, adminUserIDs = params.adminUserIDs), operationID).toDeferred()
}
suspend fun setGroupInfoByJs(params: OpenIMSetGroupInfoParamsJSONObject, operationID: String): Deferred<String> {
    // Nine named fields. Any left null are skipped by stringifySetGroupInfoPayload, so only
    // groupID is guaranteed in the request.
    return setGroupInfo(OpenIMSetGroupInfoParams(groupID = params.groupID, groupName = params.groupName, notification = params.notification, introduction = params.introduction, faceURL = params.faceURL, ex = params.ex, needVerification = params.needVerification, lookMemberInfo = params.lookMemberInfo, applyMemberFriend = params.applyMemberFriend), operationID).toDeferred()
}
suspend fun setGroupMemberInfoByJs(params: OpenIMSetGroupMemberInfoParamsJSONObject, operationID: String): Deferred<String> {
    return setGroupMemberInfo(OpenIMSetGroupMemberInfoParams(groupID = params.groupID, userID = params.userID, nickname = params.nickname, faceURL = params.faceURL, roleLevel = params.roleLevel, ex = params.ex), operationID).toDeferred()
}
suspend fun joinGroupByJs(params: OpenIMJoinGroupParamsJSONObject, operationID: String): Deferred<String> {
    return joinGroup(OpenIMJoinGroupParams(groupID = params.groupID, reqMsg = params.reqMsg, joinSource = params.joinSource, ex = params.ex), operationID).toDeferred()
}
suspend fun searchGroupsByJs(params: OpenIMSearchGroupsParamsJSONObject, operationID: String): Deferred<OpenIMGroupListResult> {
    return searchGroups(OpenIMSearchGroupsParams(keywordList = params.keywordList, isSearchGroupID = params.isSearchGroupID, isSearchGroupName = params.isSearchGroupName), operationID).toDeferred()
}
suspend fun quitGroupByJs(groupID: String, operationID: String): Deferred<String> {
    return quitGroup(groupID, operationID).toDeferred()
}
suspend fun dismissGroupByJs(groupID: String, operationID: String): Deferred<String> {
    return dismissGroup(groupID, operationID).toDeferred()
}
suspend fun changeGroupMuteByJs(params: OpenIMChangeGroupMuteParamsJSONObject, operationID: String): Deferred<String> {
    return changeGroupMute(OpenIMChangeGroupMuteParams(groupID = params.groupID, isMute = params.isMute), operationID).toDeferred()
}
suspend fun changeGroupMemberMuteByJs(params: OpenIMChangeGroupMemberMuteParamsJSONObject, operationID: String): Deferred<String> {
    return changeGroupMemberMute(OpenIMChangeGroupMemberMuteParams(groupID = params.groupID, userID = params.userID, mutedSeconds = params.mutedSeconds), operationID).toDeferred()
}
suspend fun transferGroupOwnerByJs(params: OpenIMTransferGroupOwnerParamsJSONObject, operationID: String): Deferred<String> {
    return transferGroupOwner(OpenIMTransferGroupOwnerParams(groupID = params.groupID, newOwnerUserID = params.newOwnerUserID), operationID).toDeferred()
}
suspend fun getGroupApplicationListAsApplicantByJs(params: OpenIMApplicationListParamsJSONObject?, operationID: String): Deferred<OpenIMGroupApplicationListResult> {
    // Null params stay null, as in the friend application wrappers.
    return getGroupApplicationListAsApplicant(if (params != null) {
        OpenIMApplicationListParams(offset = params.offset, count = params.count)
    }
     else {
        null
    }, operationID).toDeferred()
}
suspend fun getGroupApplicationListAsRecipientByJs(params: OpenIMApplicationListParamsJSONObject?, operationID: String): Deferred<OpenIMGroupApplicationListResult> {
    return getGroupApplicationListAsRecipient(if (params != null) {
        OpenIMApplicationListParams(offset = params.offset, count = params.count)
    }
     else {
        null
    }, operationID).toDeferred()
}
suspend fun getGroupApplicationUnhandledCountByJs(params: OpenIMPageParamsJSONObject, operationID: String): Deferred<Number> {
    return getGroupApplicationUnhandledCount(OpenIMPageParams(offset = params.offset, count = params.count), operationID).toDeferred()
}
suspend fun acceptGroupApplicationByJs(params: OpenIMGroupApplicationHandleParamsJSONObject, operationID: String): Deferred<String> {
    return acceptGroupApplication(OpenIMGroupApplicationHandleParams(groupID = params.groupID, fromUserID = params.fromUserID, handleMsg = params.handleMsg), operationID).toDeferred()
}
suspend fun refuseGroupApplicationByJs(params: OpenIMGroupApplicationHandleParamsJSONObject, operationID: String): Deferred<String> {
    return refuseGroupApplication(OpenIMGroupApplicationHandleParams(groupID = params.groupID, fromUserID = params.fromUserID, handleMsg = params.handleMsg), operationID).toDeferred()
}
suspend fun findMessageListByJs(params: UTSArray<OpenIMFindMessageParamsJSONObject>, operationID: String): Deferred<OpenIMFindMessageResult> {
    // Each JSON item becomes typed params in order, and findMessageList encodes the resulting
    // array as one string.
    return findMessageList(params.map({ itemValue: OpenIMFindMessageParamsJSONObject ->
        OpenIMFindMessageParams(conversationID = itemValue.conversationID, clientMsgIDList = itemValue.clientMsgIDList)
    }
    ), operationID).toDeferred()
}
suspend fun updateFcmTokenByJs(params: OpenIMUpdateFcmTokenParamsJSONObject, operationID: String): Deferred<String> {
    return updateFcmToken(OpenIMUpdateFcmTokenParams(fcmToken = params.fcmToken, expireTime = params.expireTime), operationID).toDeferred()
}
suspend fun subscribeUsersStatusByJs(data: UTSArray<String>, operationID: String): Deferred<String> {
    return subscribeUsersStatus(data, operationID).toDeferred()
}
suspend fun unsubscribeUsersStatusByJs(data: UTSArray<String>, operationID: String): Deferred<String> {
    return unsubscribeUsersStatus(data, operationID).toDeferred()
}
suspend fun getUserStatusByJs(data: UTSArray<String>, operationID: String): Deferred<OpenIMUserStatusListResult> {
    return getUserStatus(data, operationID).toDeferred()
}
suspend fun getSubscribeUsersStatusByJs(operationID: String): Deferred<OpenIMUserStatusListResult> {
    return getSubscribeUsersStatus(operationID).toDeferred()
}
suspend fun createTextMessageByJs(text: String, operationID: String): Deferred<OpenIMMessageItem> {
    return createTextMessage(text, operationID).toDeferred()
}
suspend fun createImageMessageFromFullPathByJs(imageFullPath: String, operationID: String): Deferred<OpenIMMessageItem> {
    return createImageMessageFromFullPath(imageFullPath, operationID).toDeferred()
}
suspend fun createImageMessageByURLByJs(params: OpenIMPictureElemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // Pictures are passed through as given. createImageMessageByURL encodes each one twice.
    return createImageMessageByURL(OpenIMPictureElem(sourcePath = params.sourcePath, sourcePicture = params.sourcePicture, bigPicture = params.bigPicture, snapshotPicture = params.snapshotPicture), operationID).toDeferred()
}
suspend fun createCustomMessageByJs(params: OpenIMCreateCustomMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createCustomMessage(OpenIMCreateCustomMessageParams(data = params.data, extension = params.extension, descriptionText = params.descriptionText), operationID).toDeferred()
}
suspend fun createQuoteMessageByJs(params: OpenIMCreateQuoteMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createQuoteMessage(OpenIMCreateQuoteMessageParams(text = params.text, message = params.message), operationID).toDeferred()
}
suspend fun createAdvancedQuoteMessageByJs(params: OpenIMCreateAdvancedQuoteMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createAdvancedQuoteMessage(OpenIMCreateAdvancedQuoteMessageParams(text = params.text, message = params.message, messageEntityList = params.messageEntityList), operationID).toDeferred()
}
suspend fun createAdvancedTextMessageByJs(params: OpenIMCreateAdvancedTextMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createAdvancedTextMessage(OpenIMCreateAdvancedTextMessageParams(text = params.text, messageEntityList = params.messageEntityList), operationID).toDeferred()
}
suspend fun createTextAtMessageByJs(params: OpenIMCreateTextAtMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // quoteMessage may be null, and createTextAtMessage sends "" in that case.
    return createTextAtMessage(OpenIMCreateTextAtMessageParams(text = params.text, atUserIDList = params.atUserIDList, atUsersInfo = params.atUsersInfo, quoteMessage = params.quoteMessage), operationID).toDeferred()
}
suspend fun createSoundMessageFromFullPathByJs(params: OpenIMCreateSoundMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createSoundMessageFromFullPath(OpenIMCreateSoundMessageParams(soundPath = params.soundPath, duration = params.duration), operationID).toDeferred()
}
suspend fun createSoundMessageByURLByJs(params: OpenIMSoundElemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // Five sound fields are copied by name. The whole element is later encoded twice.
    return createSoundMessageByURL(OpenIMSoundElem(uuid = params.uuid, soundPath = params.soundPath, sourceUrl = params.sourceUrl, dataSize = params.dataSize, duration = params.duration), operationID).toDeferred()
}
suspend fun createVideoMessageFromFullPathByJs(params: OpenIMCreateVideoMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createVideoMessageFromFullPath(OpenIMCreateVideoMessageParams(videoPath = params.videoPath, videoType = params.videoType, duration = params.duration, snapshotPath = params.snapshotPath), operationID).toDeferred()
}
suspend fun createVideoMessageByURLByJs(params: OpenIMVideoElemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // Thirteen video fields are copied by name, and none is normalised.
    return createVideoMessageByURL(OpenIMVideoElem(videoPath = params.videoPath, videoUUID = params.videoUUID, videoUrl = params.videoUrl, videoType = params.videoType, videoSize = params.videoSize, duration = params.duration, snapshotPath = params.snapshotPath, snapshotUUID = params.snapshotUUID, snapshotSize = params.snapshotSize, snapshotUrl = params.snapshotUrl, snapshotWidth = params.snapshotWidth, snapshotHeight = params.snapshotHeight, snapshotType = params.snapshotType), operationID).toDeferred()
}
suspend fun createFileMessageFromFullPathByJs(params: OpenIMCreateFileMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createFileMessageFromFullPath(OpenIMCreateFileMessageParams(filePath = params.filePath, fileName = params.fileName), operationID).toDeferred()
}
/**
 * Fields are copied by position, so their order must follow the native constructor's
 * parameter order.
 */
suspend fun createFileMessageByURLByJs(params: OpenIMFileElemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createFileMessageByURL(OpenIMFileElem(params.filePath, params.uuid, params.sourceUrl, params.fileName, params.fileSize), operationID).toDeferred();
}
suspend fun createMergerMessageByJs(params: OpenIMCreateMergerMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createMergerMessage(OpenIMCreateMergerMessageParams(params.messageList, params.title, params.abstractList), operationID).toDeferred();
}
suspend fun createForwardMessageByJs(message: OpenIMMessageItemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // All thirty-seven fields are copied by position, so their order must follow the
    // OpenIMMessageItem constructor exactly.
    return createForwardMessage(OpenIMMessageItem(message.clientMsgID, message.serverMsgID, message.createTime, message.sendTime, message.sessionType, message.sendID, message.recvID, message.msgFrom, message.contentType, message.senderPlatformID, message.senderNickname, message.senderFaceUrl, message.groupID, message.content, message.seq, message.isRead, message.status, message.offlinePush, message.attachedInfo, message.ex, message.localEx, message.textElem, message.cardElem, message.pictureElem, message.soundElem, message.videoElem, message.fileElem, message.mergeElem, message.atTextElem, message.faceElem, message.locationElem, message.customElem, message.quoteElem, message.notificationElem, message.advancedTextElem, message.typingElem, message.attachedInfoElem), operationID).toDeferred();
}
suspend fun createFaceMessageByJs(params: OpenIMCreateFaceMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createFaceMessage(OpenIMCreateFaceMessageParams(params.index, params.data), operationID).toDeferred();
}
suspend fun createLocationMessageByJs(params: OpenIMCreateLocationMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createLocationMessage(OpenIMCreateLocationMessageParams(params.descriptionText, params.longitude, params.latitude), operationID).toDeferred();
}
suspend fun createCardMessageByJs(card: OpenIMCardElemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createCardMessage(OpenIMCardElem(card.userID, card.nickname, card.faceURL, card.ex), operationID).toDeferred();
}
suspend fun sendMessageByJs(options: OpenIMSendMessageOptionsJSONObject): Deferred<OpenIMMessageItem> {
    // Options are built by position with operationID first. sendMessage reads it back through
    // readOperationID, which sends an empty string when it is null.
    return sendMessage(OpenIMSendMessageOptions(options.operationID, options.message, options.recvID, options.groupID, options.offlinePushInfo, options.isOnlineOnly)).toDeferred();
}
suspend fun sendMessageNotOssByJs(options: OpenIMSendMessageOptionsJSONObject): Deferred<OpenIMMessageItem> {
    return sendMessageNotOss(OpenIMSendMessageOptions(options.operationID, options.message, options.recvID, options.groupID, options.offlinePushInfo, options.isOnlineOnly)).toDeferred();
}
suspend fun uploadFileByJs(params: OpenIMUploadFileParamsJSONObject, operationID: String): Deferred<OpenIMUploadFileResult> {
    // Six fields are copied by position. cancelID and cause may be null, and
    // normalizeAndroidUploadFileParams carries them over only when set.
    return uploadFile(OpenIMUploadFileParams(params.filepath, params.name, params.contentType, params.uuid, params.cancelID, params.cause), operationID).toDeferred();
}
suspend fun uploadLogsByJs(params: OpenIMUploadLogsParamsJSONObject, operationID: String): Deferred<String> {
    return uploadLogs(OpenIMUploadLogsParams(params.line, params.ex), operationID).toDeferred();
}

/**
 * Every asynchronous API in the file reaches the core through here. resolve receives the reply
 * string, and reject receives the driver's code and message.
 */
fun driverCallAsync(
  callableID: Number,
  operationID: String,
  requestJSON: String,
  resolve: (String) -> Unit,
  reject: (Number, String) -> Unit
) {
  // Nothing is parsed at this layer. Parsing and promise settlement belong to the lambda that
  // supplied the callbacks.
  OpenIMCoreAdapter.callAsync(callableID, operationID, requestJSON, resolve, reject)
}

/**
 * Blocks until the core returns and hands back its reply unparsed. Only getSdkVersion uses it
 * among the shown calls.
 */
fun driverCallSync(
  callableID: Number,
  operationID: String,
  requestJSON: String
): String {
  return OpenIMCoreAdapter.callSync(callableID, operationID, requestJSON)
}

/**
 * Forwards the sink to OpenIMCoreAdapter unchanged. The sink takes three strings and a number per
 * event.
 */
fun driverBindEventSink(sink: (String, String, Number, String) -> Unit) {
  OpenIMCoreAdapter.bindEventSink(sink)
}

/**
 * null becomes "" and any other value passes unchanged, so a blank operation ID is sent as "",
 * never as null.
 */
fun normalizeOperationID(operationID: String?): String {
  return if (operationID != null) operationID else ""
}

/**
 * Falls back to the text {} when JSON.stringify yields null. Callers that double encode therefore
 * quote that {} as a string.
 */
fun stringifyJSON(value: Any?): String {
  return JSON.stringify(value) ?: "{}"
}

/**
 * The domain string is the same for all rejections from this file, and only errCode and errMsg
 * vary.
 */
fun rejectNativeError(reject: (Any?) -> Unit, errCode: Number, errMsg: String) {
  reject(UniError("unix-openim-sdk", errCode, errMsg))
}

/**
 * A linear scan over the object's keys. It tells a key that is present with a null value apart
 * from a missing key, which readNativeValue relies on.
 */
fun hasNativeKey(value: UTSJSONObject, key: String): Boolean {
  val keys = UTSJSONObject.keys(value)
  var index = 0
  while (index < keys.length) {
    if (keys[index] == key) {
      return true
    }
    index += 1
  }
  return false
}

/**
 * Returns null both for a missing key and for a value that is not a UTSJSONObject. A present key
 * holding JSON null also returns null.
 */
fun readNativeValue(value: Any?, key: String): Any? {
  if (value is UTSJSONObject && hasNativeKey(value, key)) {
    return value[key]
  }
  return null
}

/**
 * Null stays null so callers can tell no value apart from a value whose JSON text is empty.
 */
fun stringifyNativeValue(value: Any?): String? {
  if (value == null) {
    return null
  }
  return JSON.stringify(value)
}

/**
 * Serialises a typed object and parses it back as a generic JSON object. This lets the field-type
 * checks inspect what a typed parse actually produced. A value that serialises to non-object text
 * yields null.
 */
fun parseObjectFromValue(
  value: Any?,
  helpers: NativeParserHelpers
): UTSJSONObject? {
  val raw = stringifyNativeValue(value) ?: return null
  val parsed = helpers.parseNativeAny(raw)
  if (parsed is UTSJSONObject) {
    return parsed
  }
  return null
}

/**
 * Each field defaults on its own, to "" for strings and 0 for numbers, so a reply such as
 * {"url":"u"} yields a result with size 0. A non-object reply gives null.
 */
fun parseNativeUploadFileResultCommon(data: String, helpers: NativeParserHelpers): OpenIMUploadFileResult? {
  val parsed = helpers.parseNativeAny(data)
  if (parsed is UTSJSONObject) {
    return OpenIMUploadFileResult(
      url = helpers.readStringParam(parsed, "url"),
      uri = helpers.readStringParam(parsed, "uri"),
      uuid = helpers.readStringParam(parsed, "uuid"),
      size = helpers.readNumberParam(parsed, "size"),
      typ = helpers.readNumberParam(parsed, "typ"),
      mediaID = helpers.readStringParam(parsed, "mediaID")
    )
  }
  return null
}

/**
 * Only progress is read. A missing or non-numeric progress becomes 0 rather than failing.
 */
fun parseNativeUploadFileProgressEventCommon(data: String, helpers: NativeParserHelpers): OpenIMUploadFileProgressEvent? {
  val parsed = helpers.parseNativeAny(data)
  if (parsed is UTSJSONObject) {
    return OpenIMUploadFileProgressEvent(
      progress = helpers.readNumberParam(parsed, "progress")
    )
  }
  return null
}

/**
 * Same shape as the upload file progress event. Only progress is read.
 */
fun parseNativeUploadLogsProgressEventCommon(data: String, helpers: NativeParserHelpers): OpenIMUploadLogsProgressEvent? {
  val parsed = helpers.parseNativeAny(data)
  if (parsed is UTSJSONObject) {
    return OpenIMUploadLogsProgressEvent(
      progress = helpers.readNumberParam(parsed, "progress")
    )
  }
  return null
}

/**
 * clientMsgID defaults to "" and progress to 0 when missing or of another type.
 */
fun parseNativeSendMessageProgressEventCommon(data: String, helpers: NativeParserHelpers): OpenIMSendMessageProgressEvent? {
  val parsed = helpers.parseNativeAny(data)
  if (parsed is UTSJSONObject) {
    return OpenIMSendMessageProgressEvent(
      clientMsgID = helpers.readStringParam(parsed, "clientMsgID"),
      progress = helpers.readNumberParam(parsed, "progress")
    )
  }
  return null
}

/**
 * Reads all twenty-four fields independently. Wrongly typed or missing values fall back to "", 0
 * or false instead of failing the item.
 */
fun parseNativeConversationItem(
  item: UTSJSONObject,
  helpers: NativeParserHelpers
): OpenIMConversationItem {
  return OpenIMConversationItem(
    conversationID = helpers.readStringParam(item, "conversationID"),
    conversationType = helpers.readNumberParam(item, "conversationType"),
    userID = helpers.readStringParam(item, "userID"),
    groupID = helpers.readStringParam(item, "groupID"),
    showName = helpers.readStringParam(item, "showName"),
    faceURL = helpers.readStringParam(item, "faceURL"),
    recvMsgOpt = helpers.readNumberParam(item, "recvMsgOpt"),
    unreadCount = helpers.readNumberParam(item, "unreadCount"),
    latestMsg = helpers.readStringParam(item, "latestMsg"),
    latestMsgSendTime = helpers.readNumberParam(item, "latestMsgSendTime"),
    draftText = helpers.readStringParam(item, "draftText"),
    draftTextTime = helpers.readNumberParam(item, "draftTextTime"),
    isPinned = helpers.readBooleanParam(item, "isPinned"),
    isPrivateChat = helpers.readBooleanParam(item, "isPrivateChat"),
    attachedInfo = helpers.readStringParam(item, "attachedInfo"),
    ex = helpers.readStringParam(item, "ex"),
    burnDuration = helpers.readNumberParam(item, "burnDuration"),
    minSeq = helpers.readNumberParam(item, "minSeq"),
    maxSeq = helpers.readNumberParam(item, "maxSeq"),
    msgDestructTime = helpers.readNumberParam(item, "msgDestructTime"),
    groupAtType = helpers.readNumberParam(item, "groupAtType"),
    isMsgDestruct = helpers.readBooleanParam(item, "isMsgDestruct"),
    isNotInGroup = helpers.readBooleanParam(item, "isNotInGroup"),
    updateUnreadCountTime = helpers.readNumberParam(item, "updateUnreadCountTime")
  )
}

/**
 * Each of these eleven keys is on isRequiredField's numeric list, so the check passes only when
 * every one holds a number. A typed parse that left any of them missing or as text is rejected.
 */
fun isValidParsedConversation(conversation: OpenIMConversationItem, helpers: NativeParserHelpers): Boolean {
  val parsed = parseObjectFromValue(conversation, helpers) ?: return false
  return helpers.isRequiredField(parsed, "conversationType") &&
    helpers.isRequiredField(parsed, "recvMsgOpt") &&
    helpers.isRequiredField(parsed, "unreadCount") &&
    helpers.isRequiredField(parsed, "latestMsgSendTime") &&
    helpers.isRequiredField(parsed, "draftTextTime") &&
    helpers.isRequiredField(parsed, "burnDuration") &&
    helpers.isRequiredField(parsed, "minSeq") &&
    helpers.isRequiredField(parsed, "maxSeq") &&
    helpers.isRequiredField(parsed, "msgDestructTime") &&
    helpers.isRequiredField(parsed, "groupAtType") &&
    helpers.isRequiredField(parsed, "updateUnreadCountTime")
}

/**
 * Stops at the first invalid conversation. An empty list is valid.
 */
fun isValidParsedConversationList(conversations: UTSArray<OpenIMConversationItem>, helpers: NativeParserHelpers): Boolean {
  var index = 0
  while (index < conversations.length) {
    if (!isValidParsedConversation(conversations[index], helpers)) {
      return false
    }
    index += 1
  }
  return true
}

/**
 * Used when the typed list parse gives null. Each object is read with defaults, so this path does
 * not fail on field types.
 */
fun parseNativeConversationListFallback(
  data: String,
  helpers: NativeParserHelpers
): UTSArray<OpenIMConversationItem>? {
  val list = helpers.parseNativeJSONObjectListData(data) ?: return null
  val result = UTSArray<OpenIMConversationItem>()
  list.forEach { item ->
    result.push(parseNativeConversationItem(item, helpers))
  }
  return result
}

/**
 * The typed parse is tried first and the generic list is tried only if it returns null. A non-null
 * typed list is returned even if its fields are wrongly typed, so validation is left to the
 * caller.
 */
fun parseNativeConversationList(data: String, helpers: NativeParserHelpers): UTSArray<OpenIMConversationItem>? {
  val parsed = helpers.parseNativeConversationListData(data)
  if (parsed != null) {
    return parsed
  }
  return parseNativeConversationListFallback(data, helpers)
}

/**
 * Rejects the whole event list when any conversation fails the numeric checks, whichever of the
 * two parses produced it.
 */
fun parseNativeConversationEventListCommon(
  data: String,
  helpers: NativeParserHelpers
): OpenIMConversationListResult? {
  val parsed = parseNativeConversationList(data, helpers)
  if (parsed == null || !isValidParsedConversationList(parsed, helpers)) {
    return null
  }
  return OpenIMConversationListResult(
    conversations = parsed
  )
}

fun parseNativeConversationObjectCommon(
  data: String,
  helpers: NativeParserHelpers
): OpenIMConversationItem? {
  // Anything this typed parse throws is not caught here. In resolveConversationObjectNative it
  // becomes a -1 rejection.
  val parsed = helpers.parseNativeConversationItemData(data)
  if (parsed != null && isValidParsedConversation(parsed, helpers)) {
    return parsed
  }
  // The generic path has no required-field check, so any JSON object is accepted and read with
  // defaults.
  val value = helpers.parseNativeAny(data)
  if (value is UTSJSONObject) {
    return parseNativeConversationItem(value, helpers)
  }
  return null
}

/**
 * Unlike the event list, this result is not validated. A list with wrongly typed numbers is
 * returned as parsed.
 */
fun parseNativeConversationListResultCommon(
  data: String,
  helpers: NativeParserHelpers
): OpenIMConversationListResult? {
  val parsed = parseNativeConversationList(data, helpers)
  if (parsed != null) {
    return OpenIMConversationListResult(
      conversations = parsed
    )
  }
  return null
}

/**
 * Seven fields, each read with its own default.
 */
fun parseNativeUserItem(
  item: UTSJSONObject,
  helpers: NativeParserHelpers
): OpenIMUserInfo {
  return OpenIMUserInfo(
    userID = helpers.readStringParam(item, "userID"),
    nickname = helpers.readStringParam(item, "nickname"),
    faceURL = helpers.readStringParam(item, "faceURL"),
    ex = helpers.readStringParam(item, "ex"),
    createTime = helpers.readNumberParam(item, "createTime"),
    attachedInfo = helpers.readStringParam(item, "attachedInfo"),
    globalRecvMsgOpt = helpers.readNumberParam(item, "globalRecvMsgOpt")
  )
}

/**
 * Both fields may be absent, but if present they must be numbers. A typed user with createTime
 * "123" as a string fails.
 */
fun isValidParsedUser(user: OpenIMUserInfo, helpers: NativeParserHelpers): Boolean {
  val parsed = parseObjectFromValue(user, helpers) ?: return false
  return helpers.isOptionalNumberField(parsed, "createTime") &&
    helpers.isOptionalNumberField(parsed, "globalRecvMsgOpt")
}

/**
 * Stops at the first user that fails. An empty list is valid.
 */
fun isValidParsedUserList(users: UTSArray<OpenIMUserInfo>, helpers: NativeParserHelpers): Boolean {
  var index = 0
  while (index < users.length) {
    if (!isValidParsedUser(users[index], helpers)) {
      return false
    }
    index += 1
  }
  return true
}

/**
 * The typed list is kept only if every user passes. Otherwise the generic list is built, and it
 * returns null only when the reply is not a JSON object array.
 */
fun parseNativeUserListResultCommon(data: String, helpers: NativeParserHelpers): OpenIMUserListResult? {
  val parsed = helpers.parseNativeUserInfoListData(data)
  if (parsed != null && isValidParsedUserList(parsed, helpers)) {
    return OpenIMUserListResult(
      users = parsed
    )
  }
  // Fallback path: every object is accepted and read with defaults.
  val list = helpers.parseNativeJSONObjectListData(data) ?: return null
  val result = UTSArray<OpenIMUserInfo>()
  list.forEach { item ->
    result.push(parseNativeUserItem(item, helpers))
  }
  return OpenIMUserListResult(
    users = result
  )
}

// Reads a bracketed, comma-separated list of numbers from the stringified value.
fun parseNativeNumberListValue(value: Any?): UTSArray<Number> {
  // A null value gives an empty list rather than null, so platformIDs is never null.
  val raw = stringifyNativeValue(value) ?: return UTSArray<Number>()
  val text = raw.trim()
  // Text shorter than two characters cannot hold a bracket pair, so it yields an empty list.
  if (text.length < 2) {
    return UTSArray<Number>()
  }
  // The first and last characters are dropped without checking that they are brackets. For example
  // [1, 2] becomes "1, 2".
  val body = text.substring(1, text.length - 1)
  if (body.length == 0) {
    return UTSArray<Number>()
  }
  val result = UTSArray<Number>()
  // Each token is trimmed and passed to parseFloat, so "1, 2" gives [1, 2]. A token that is not a
  // number becomes NaN.
  body.split(",").forEach { token ->
    result.push(parseFloat(token.trim()))
  }
  return result
}

/**
 * platformIDs goes through the text splitter, not JSON.parse, so it is read from the value's
 * serialised form.
 */
fun parseNativeUserStatusItem(
  item: UTSJSONObject,
  helpers: NativeParserHelpers
): OpenIMUserStatusItem {
  return OpenIMUserStatusItem(
    userID = helpers.readStringParam(item, "userID"),
    status = helpers.readNumberParam(item, "status"),
    platformIDs = parseNativeNumberListValue(readNativeValue(item, "platformIDs"))
  )
}

/**
 * Accepts only a JSON object array, and items are not checked. The event list version checks
 * userID and status.
 */
fun parseNativeUserStatusListResultCommon(
  data: String,
  helpers: NativeParserHelpers
): OpenIMUserStatusListResult? {
  val list = helpers.parseNativeJSONObjectListData(data) ?: return null
  val result = UTSArray<OpenIMUserStatusItem>()
  list.forEach { item ->
    result.push(parseNativeUserStatusItem(item, helpers))
  }
  return OpenIMUserStatusListResult(
    statuses = result
  )
}

/**
 * The typed user is kept if it passes the optional-number checks. The fallback additionally needs
 * a string userID.
 */
fun parseNativeUserObjectCommon(data: String, helpers: NativeParserHelpers): OpenIMUserInfo? {
  val parsed = helpers.parseNativeUserInfoData(data)
  if (parsed != null && isValidParsedUser(parsed, helpers)) {
    return parsed
  }
  val value = helpers.parseNativeAny(data)
  // A JSON object without a string userID returns null here, and the wrapper turns that into -1.
  if (value is UTSJSONObject && helpers.isRequiredField(value, "userID")) {
    return parseNativeUserItem(value, helpers)
  }
  return null
}

/**
 * Checks only the first and last non-space characters. For example "[1]" and " [] " pass, while
 * "[" and "x]" do not.
 */
fun isNativeJSONArrayText(data: String): Boolean {
  val text = data.trim()
  return text.length >= 2 && text.substring(0, 1) == "[" && text.substring(text.length - 1, text.length) == "]"
}

fun parseNativeJSONObjectListValue(value: Any?, helpers: NativeParserHelpers): UTSArray<UTSJSONObject>? {
  val raw = stringifyNativeValue(value) ?: return null
  if (!isNativeJSONArrayText(raw)) {
    return null
  }
  return helpers.parseNativeJSONObjectListData(raw)
}

fun parseNativeCheckFriendItem(
  item: UTSJSONObject,
  helpers: NativeParserHelpers
): OpenIMCheckFriendResultItem? {
  if (!helpers.isRequiredField(item, "userID") || !helpers.isRequiredField(item, "result")) {
    return null
  }
  return OpenIMCheckFriendResultItem(
    userID = helpers.readStringParam(item, "userID"),
    result = helpers.readNumberParam(item, "result")
  )
}

// Parsers that turn raw native values into OpenIM friend, blacklist, group and group member results.

fun parseNativeCheckFriendList(rawList: UTSArray<UTSJSONObject>, helpers: NativeParserHelpers): UTSArray<OpenIMCheckFriendResultItem>? {
	// Builds the list while checking every raw item. Items that fail are skipped but make the
	// whole list invalid.
	val items = UTSArray<OpenIMCheckFriendResultItem>();
	var valid = true;
	for(raw in rawList){
		val item = parseNativeCheckFriendItem(raw, helpers);
		if (item != null) {
			items.push(item);
		} else {
			valid = false;
		}
	}
	// Returns the list only if every item passed. An empty raw list gives an empty, valid result.
	return if (valid) {
		items
	} else {
		null
	};
}

fun parseNativeCheckFriendResultCommon(data : String, helpers: NativeParserHelpers) : OpenIMCheckFriendResult? {
	val raw = helpers.parseNativeAny(data);
	if (raw is UTSJSONObject) {
		// The nested result value is serialised again and must look like an array before it is
		// parsed as a list of objects.
		val rawList = parseNativeJSONObjectListValue(readNativeValue(raw, "result"), helpers);
		if (rawList == null) {
			return null;
		}
		// One invalid item makes this null, and the whole result is dropped.
		val parsed = parseNativeCheckFriendList(rawList, helpers);
		if (parsed == null) {
			return null;
		}
		return OpenIMCheckFriendResult(
			result = parsed
		);
	}
	// Handles the bare array form. parseNativeAny on array text gives an array, not a
	// UTSJSONObject, so the first branch is skipped.
	if (isNativeJSONArrayText(data)) {
		val rawList = helpers.parseNativeJSONObjectListData(data);
		if (rawList == null) {
			return null;
		}
		val parsed = parseNativeCheckFriendList(rawList, helpers);
		if (parsed == null) {
			return null;
		}
		return OpenIMCheckFriendResult(
			result = parsed
		);
	}
	return null;
}

/**
 * Accepts either an array of status objects or a single object, which is wrapped as a one-item
 * list.
 */
fun parseNativeUserStatusEventListCommon(data : String, helpers: NativeParserHelpers) : OpenIMUserStatusListResult? {
	val rawList = helpers.parseNativeJSONObjectListData(data);
	var items: UTSArray<UTSJSONObject>
	if (rawList != null) {
		items = rawList;
	} else {
		val raw = helpers.parseNativeAny(data);
		if (raw !is UTSJSONObject) {
			return null;
		}
		// _uA wraps the lone object so the loop below handles both shapes alike.
		items = _uA(raw);
	}
	val parsedItems = UTSArray<OpenIMUserStatusItem>();
	var valid = true;
	for (item in items) {
		// userID must be a string and status a number. One failing item keeps the loop running but
		// makes the final result null.
		if ((!helpers.isRequiredField(item, "userID") || !helpers.isRequiredField(item, "status"))) {
			valid = false;
			continue;
		}
		parsedItems.push(parseNativeUserStatusItem(item, helpers));
	}
	if (!valid) {
		return null;
	}
	return OpenIMUserStatusListResult(statuses = parsedItems);
}

/**
 * Eleven fields, each read with its own default. isPinned also accepts numbers and the strings
 * "true" or "1" through readBooleanParam.
 */
fun parseNativeFriendItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMFriendUserItem {
	return OpenIMFriendUserItem(
		ownerUserID = helpers.readStringParam(item, "ownerUserID"),
		userID = helpers.readStringParam(item, "userID"),
		nickname = helpers.readStringParam(item, "nickname"),
		faceURL = helpers.readStringParam(item, "faceURL"),
		remark = helpers.readStringParam(item, "remark"),
		createTime = helpers.readNumberParam(item, "createTime"),
		addSource = helpers.readNumberParam(item, "addSource"),
		operatorUserID = helpers.readStringParam(item, "operatorUserID"),
		ex = helpers.readStringParam(item, "ex"),
		attachedInfo = helpers.readStringParam(item, "attachedInfo"),
		isPinned = helpers.readBooleanParam(item, "isPinned")
	);
}

/**
 * Only createTime and addSource are checked. Both must be numbers for the typed list to be kept.
 */
fun isValidParsedFriendList(friends: UTSArray<OpenIMFriendUserItem>, helpers: NativeParserHelpers): Boolean {
	var i: Number = 0;
	while(i < friends.length){
		val friend = parseObjectFromValue(friends[i], helpers);
		if (friend == null || !helpers.isRequiredField(friend, "createTime") || !helpers.isRequiredField(friend, "addSource")) {
			return false;
		}
		i = i + 1
	}
	return true;
}

/**
 * The typed list is kept only if every friend passes. Otherwise the generic list is parsed.
 */
fun parseNativeFriendListResultCommon(data : String, helpers: NativeParserHelpers) : OpenIMFriendListResult? {
	val parsed = helpers.parseNativeFriendUserListData(data);
	if (parsed != null && isValidParsedFriendList(parsed, helpers)) {
		return OpenIMFriendListResult(friends = parsed);
	}
	return parseNativeFriendListResultFallbackCommon(data, helpers);
}

/**
 * Returns null only when the reply is not a JSON object array. Every object in it becomes a friend
 * with defaults.
 */
fun parseNativeFriendListResultFallbackCommon(data : String, helpers: NativeParserHelpers) : OpenIMFriendListResult? {
	val rawList = helpers.parseNativeJSONObjectListData(data);
	if (rawList == null) {
		return null;
	}
	val friends = UTSArray<OpenIMFriendUserItem>();
	for(item in rawList){
		friends.push(parseNativeFriendItem(item, helpers));
	}
	return OpenIMFriendListResult(friends = friends);
}

/**
 * Any JSON object with a string userID is accepted. There is no typed attempt.
 */
fun parseNativeFriendObjectCommon(data : String, helpers: NativeParserHelpers) : OpenIMFriendUserItem? {
	val raw = helpers.parseNativeAny(data);
	if (raw is UTSJSONObject && helpers.isRequiredField(raw, "userID")) {
		return parseNativeFriendItem(raw, helpers);
	}
	return null;
}

/**
 * Nine fields with defaults. Unlike friends, black users have no isPinned or remark.
 */
fun parseNativeBlackUserItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMBlackUserItem {
	return OpenIMBlackUserItem(
		ownerUserID = helpers.readStringParam(item, "ownerUserID"),
		userID = helpers.readStringParam(item, "userID"),
		nickname = helpers.readStringParam(item, "nickname"),
		faceURL = helpers.readStringParam(item, "faceURL"),
		createTime = helpers.readNumberParam(item, "createTime"),
		addSource = helpers.readNumberParam(item, "addSource"),
		operatorUserID = helpers.readStringParam(item, "operatorUserID"),
		ex = helpers.readStringParam(item, "ex"),
		attachedInfo = helpers.readStringParam(item, "attachedInfo")
	);
}

/**
 * The same createTime and addSource checks as friends.
 */
fun isValidParsedBlackList(users: UTSArray<OpenIMBlackUserItem>, helpers: NativeParserHelpers): Boolean {
	var i: Number = 0;
	while(i < users.length){
		val user = parseObjectFromValue(users[i], helpers);
		if (user == null || !helpers.isRequiredField(user, "createTime") || !helpers.isRequiredField(user, "addSource")) {
			return false;
		}
		i = i + 1
	}
	return true;
}

/**
 * Typed first, then generic. The generic list returns null only for a reply that is not an array.
 */
fun parseNativeBlackListResultCommon(data : String, helpers: NativeParserHelpers) : OpenIMBlackListResult? {
	val parsed = helpers.parseNativeBlackUserListData(data);
	if (parsed != null && isValidParsedBlackList(parsed, helpers)) {
		return OpenIMBlackListResult(blackUsers = parsed);
	}
	val rawList = helpers.parseNativeJSONObjectListData(data);
	if (rawList == null) {
		return null;
	}
	val users = UTSArray<OpenIMBlackUserItem>();
	for(item in rawList){
		users.push(parseNativeBlackUserItem(item, helpers));
	}
	return OpenIMBlackListResult(blackUsers = users);
}

/**
 * Needs a JSON object with a string userID, like parseNativeFriendObjectCommon.
 */
fun parseNativeBlackUserObjectCommon(data : String, helpers: NativeParserHelpers) : OpenIMBlackUserItem? {
	val raw = helpers.parseNativeAny(data);
	if (raw is UTSJSONObject && helpers.isRequiredField(raw, "userID")) {
		return parseNativeBlackUserItem(raw, helpers);
	}
	return null;
}

/**
 * Eighteen fields. Numeric ones read as 0 and strings as "" when missing.
 */
fun parseNativeGroupItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMGroupItem {
	return OpenIMGroupItem(
		groupID = helpers.readStringParam(item, "groupID"),
		groupName = helpers.readStringParam(item, "groupName"),
		notification = helpers.readStringParam(item, "notification"),
		introduction = helpers.readStringParam(item, "introduction"),
		faceURL = helpers.readStringParam(item, "faceURL"),
		ownerUserID = helpers.readStringParam(item, "ownerUserID"),
		createTime = helpers.readNumberParam(item, "createTime"),
		memberCount = helpers.readNumberParam(item, "memberCount"),
		status = helpers.readNumberParam(item, "status"),
		creatorUserID = helpers.readStringParam(item, "creatorUserID"),
		groupType = helpers.readNumberParam(item, "groupType"),
		needVerification = helpers.readNumberParam(item, "needVerification"),
		lookMemberInfo = helpers.readNumberParam(item, "lookMemberInfo"),
		applyMemberFriend = helpers.readNumberParam(item, "applyMemberFriend"),
		notificationUpdateTime = helpers.readNumberParam(item, "notificationUpdateTime"),
		notificationUserID = helpers.readStringParam(item, "notificationUserID"),
		ex = helpers.readStringParam(item, "ex"),
		attachedInfo = helpers.readStringParam(item, "attachedInfo")
	);
}

/**
 * All eight keys are on isRequiredField's numeric list. A group missing any of them, or holding
 * one as text, fails.
 */
fun isValidParsedGroup(group: OpenIMGroupItem, helpers: NativeParserHelpers): Boolean {
	val raw = parseObjectFromValue(group, helpers);
	if (raw == null) {
		return false;
	}
	return helpers.isRequiredField(raw, "createTime")
		&& helpers.isRequiredField(raw, "memberCount")
		&& helpers.isRequiredField(raw, "status")
		&& helpers.isRequiredField(raw, "groupType")
		&& helpers.isRequiredField(raw, "needVerification")
		&& helpers.isRequiredField(raw, "lookMemberInfo")
		&& helpers.isRequiredField(raw, "applyMemberFriend")
		&& helpers.isRequiredField(raw, "notificationUpdateTime");
}

/**
 * Stops at the first invalid group. An empty list passes.
 */
fun isValidParsedGroupList(groups: UTSArray<OpenIMGroupItem>, helpers: NativeParserHelpers): Boolean {
	var i: Number = 0;
	while(i < groups.length){
		if (!isValidParsedGroup(groups[i], helpers)) {
			return false;
		}
		i = i + 1
	}
	return true;
}

/**
 * The typed parse and its check are inside try, so a throw falls through to the generic path
 * instead of escaping.
 */
fun parseNativeGroupListResultCommon(data : String, helpers: NativeParserHelpers) : OpenIMGroupListResult? {
	try {
		val parsed = helpers.parseNativeGroupListData(data);
		if (parsed != null && isValidParsedGroupList(parsed, helpers)) {
			return OpenIMGroupListResult(groups = parsed);
		}
	} catch(e: Throwable) {}
	return parseNativeGroupListResultFallbackCommon(data, helpers);
}

/**
 * Any throw here gives null, so the caller sees only null or a list.
 */
fun parseNativeGroupListResultFallbackCommon(data : String, helpers: NativeParserHelpers) : OpenIMGroupListResult? {
	try {
		val rawList = helpers.parseNativeJSONObjectListData(data);
		if (rawList == null) {
			return null;
		}
		val groups = UTSArray<OpenIMGroupItem>();
		for(item in rawList){
			groups.push(parseNativeGroupItem(item, helpers));
		}
		return OpenIMGroupListResult(groups = groups);
	} catch(e: Throwable) {
		return null;
	}
}

/**
 * Two guarded attempts. A typed group with all numeric fields, or else any object with a string
 * groupID.
 */
fun parseNativeGroupObjectCommon(data : String, helpers: NativeParserHelpers) : OpenIMGroupItem? {
	try {
		val parsed = helpers.parseNativeGroupData(data);
		if (parsed != null && isValidParsedGroup(parsed, helpers)) {
			return parsed;
		}
	} catch(e: Throwable) {}
	try {
		val raw = helpers.parseNativeAny(data);
		if (raw is UTSJSONObject && helpers.isRequiredField(raw, "groupID")) {
			return parseNativeGroupItem(raw, helpers);
		}
	} catch(e: Throwable) {}
	return null;
}

/**
 * Twelve fields with defaults.
 */
fun parseNativeGroupMemberItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMGroupMemberItem {
	return OpenIMGroupMemberItem(
		groupID = helpers.readStringParam(item, "groupID"),
		userID = helpers.readStringParam(item, "userID"),
		nickname = helpers.readStringParam(item, "nickname"),
		faceURL = helpers.readStringParam(item, "faceURL"),
		roleLevel = helpers.readNumberParam(item, "roleLevel"),
		joinTime = helpers.readNumberParam(item, "joinTime"),
		joinSource = helpers.readNumberParam(item, "joinSource"),
		operatorUserID = helpers.readStringParam(item, "operatorUserID"),
		ex = helpers.readStringParam(item, "ex"),
		muteEndTime = helpers.readNumberParam(item, "muteEndTime"),
		inviterUserID = helpers.readStringParam(item, "inviterUserID"),
		attachedInfo = helpers.readStringParam(item, "attachedInfo")
	);
}

/**
 * roleLevel, joinTime, joinSource and muteEndTime must all be numbers.
 */
fun isValidParsedGroupMemberList(members: UTSArray<OpenIMGroupMemberItem>, helpers: NativeParserHelpers): Boolean {
	var i: Number = 0;
	while(i < members.length){
		val member = parseObjectFromValue(members[i], helpers);
		if (member == null
			|| !helpers.isRequiredField(member, "roleLevel")
			|| !helpers.isRequiredField(member, "joinTime")
			|| !helpers.isRequiredField(member, "joinSource")
			|| !helpers.isRequiredField(member, "muteEndTime")) {
			return false;
		}
		i = i + 1
	}
	return true;
}

/**
 * Same guarded typed-then-generic order as the group list.
 */
fun parseNativeGroupMemberListResultCommon(data : String, helpers: NativeParserHelpers) : OpenIMGroupMemberListResult? {
	try {
		val parsed = helpers.parseNativeGroupMemberListData(data);
		if (parsed != null && isValidParsedGroupMemberList(parsed, helpers)) {
			return OpenIMGroupMemberListResult(members = parsed);
		}
	} catch(e: Throwable) {}
	return parseNativeGroupMemberListResultFallbackCommon(data, helpers);
}

/**
 * Throws become null, and only a JSON object array yields a list.
 */
fun parseNativeGroupMemberListResultFallbackCommon(data : String, helpers: NativeParserHelpers) : OpenIMGroupMemberListResult? {
	try {
		val rawList = helpers.parseNativeJSONObjectListData(data);
		if (rawList == null) {
			return null;
		}
		val members = UTSArray<OpenIMGroupMemberItem>();
		for(item in rawList){
			members.push(parseNativeGroupMemberItem(item, helpers));
		}
		return OpenIMGroupMemberListResult(members = members);
	} catch(e: Throwable) {
		return null;
	}
}

/**
 * Requires both groupID and userID as strings. There is no typed attempt.
 */
fun parseNativeGroupMemberObjectCommon(data : String, helpers: NativeParserHelpers) : OpenIMGroupMemberItem? {
	val raw = helpers.parseNativeAny(data);
	if (raw is UTSJSONObject
		&& helpers.isRequiredField(raw, "groupID")
		&& helpers.isRequiredField(raw, "userID")) {
		return parseNativeGroupMemberItem(raw, helpers);
	}
	return null;
}

// Top-level functions that parse native payloads into OpenIM model objects:
// friend and group applications, conversation input status, and message
// element types.

fun parseNativeFriendApplicationItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMFriendApplicationItem {
	// Fourteen fields passed by position, so the order of these reads must match the constructor's
	// parameter order.
	return OpenIMFriendApplicationItem(helpers.readStringParam(item, "fromUserID"), helpers.readStringParam(item, "fromNickname"), helpers.readStringParam(item, "fromFaceURL"), helpers.readStringParam(item, "toUserID"), helpers.readStringParam(item, "toNickname"), helpers.readStringParam(item, "toFaceURL"), helpers.readNumberParam(item, "handleResult"), helpers.readStringParam(item, "reqMsg"), helpers.readNumberParam(item, "createTime"), helpers.readStringParam(item, "handlerUserID"), helpers.readStringParam(item, "handleMsg"), helpers.readNumberParam(item, "handleTime"), helpers.readStringParam(item, "ex"), helpers.readStringParam(item, "attachedInfo"));
}

/**
 * Only handleResult, createTime and handleTime are checked, and each must be a number.
 */
fun isValidParsedFriendApplicationList(applications: UTSArray<OpenIMFriendApplicationItem>, helpers: NativeParserHelpers): Boolean {
	var index: Number = 0;
	while(index < applications.length){
		val application = parseObjectFromValue(applications[index], helpers);
		if (application == null) {
			return false;
		}
		if (!helpers.isRequiredField(application, "handleResult")) {
			return false;
		}
		if (!helpers.isRequiredField(application, "createTime")) {
			return false;
		}
		if (!helpers.isRequiredField(application, "handleTime")) {
			return false;
		}
		index = index + 1;
	}
	return true;
}

/**
 * Fallback that accepts any JSON object array and reads each item with defaults.
 */
fun parseNativeFriendApplicationListResultFallbackCommon(data: String, helpers: NativeParserHelpers): OpenIMFriendApplicationListResult? {
	val items = helpers.parseNativeJSONObjectListData(data);
	if (items == null) {
		return null;
	}
	val applications = UTSArray<OpenIMFriendApplicationItem>();
	for(item in items){
		applications.push(parseNativeFriendApplicationItem(item, helpers));
	}
	return OpenIMFriendApplicationListResult(applications);
}

/**
 * Typed first. One failing application sends the whole reply to the fallback.
 */
fun parseNativeFriendApplicationListResultCommon(data: String, helpers: NativeParserHelpers): OpenIMFriendApplicationListResult? {
	val fastApplications = helpers.parseNativeFriendApplicationListData(data);
	if (fastApplications != null && isValidParsedFriendApplicationList(fastApplications, helpers)) {
		return OpenIMFriendApplicationListResult(fastApplications);
	}
	return parseNativeFriendApplicationListResultFallbackCommon(data, helpers);
}

/**
 * Needs both fromUserID and toUserID as strings before reading the rest.
 */
fun parseNativeFriendApplicationObjectCommon(data: String, helpers: NativeParserHelpers): OpenIMFriendApplicationItem? {
	val parsed = helpers.parseNativeAny(data);
	if (!(parsed is UTSJSONObject)) {
		return null;
	}
	if (!helpers.isRequiredField(parsed, "fromUserID") || !helpers.isRequiredField(parsed, "toUserID")) {
		return null;
	}
	return parseNativeFriendApplicationItem(parsed, helpers);
}

fun parseNativeGroupApplicationItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMGroupApplicationItem {
	// The first nine values are positional and the tenth is passed as null. The rest are named, so
	// only the leading order depends on the constructor.
	val result = OpenIMGroupApplicationItem(helpers.readStringParam(item, "groupID"), helpers.readStringParam(item, "groupName"), helpers.readStringParam(item, "notification"), helpers.readStringParam(item, "introduction"), helpers.readStringParam(item, "groupFaceURL"), helpers.readStringParam(item, "ownerUserID"), helpers.readNumberParam(item, "createTime"), helpers.readNumberParam(item, "status"), helpers.readStringParam(item, "creatorUserID"), null, memberCount = helpers.readNumberParam(item, "memberCount"), userID = helpers.readStringParam(item, "userID"), nickname = helpers.readStringParam(item, "nickname"), userFaceURL = helpers.readStringParam(item, "userFaceURL"), handleResult = helpers.readNumberParam(item, "handleResult"), reqMsg = helpers.readStringParam(item, "reqMsg"), handledMsg = helpers.readStringParam(item, "handledMsg"), reqTime = helpers.readNumberParam(item, "reqTime"), joinSource = helpers.readNumberParam(item, "joinSource"), inviterUserID = helpers.readStringParam(item, "inviterUserID"), handleUserID = helpers.readStringParam(item, "handleUserID"), handledTime = helpers.readNumberParam(item, "handledTime"), ex = helpers.readStringParam(item, "ex"), attachedInfo = helpers.readStringParam(item, "attachedInfo"));
	// groupType is assigned only when the key exists. A JSON null keeps it null, 2 gives 2, and a
	// string such as "2" gives 0 through readNumberParam.
	if (hasNativeKey(item, "groupType")) {
		result.groupType = if (readNativeValue(item, "groupType") == null) null else helpers.readNumberParam(item, "groupType");
	}
	return result;
}

/**
 * groupType may be absent but must be a number if present. The other eight listed fields are
 * required numbers.
 */
fun isValidParsedGroupApplicationList(applications: UTSArray<OpenIMGroupApplicationItem>, helpers: NativeParserHelpers): Boolean {
	var index: Number = 0;
	while(index < applications.length){
		val application = parseObjectFromValue(applications[index], helpers);
		if (application == null) {
			return false;
		}
		if (!helpers.isRequiredField(application, "createTime")) {
			return false;
		}
		if (!helpers.isRequiredField(application, "status")) {
			return false;
		}
		if (!helpers.isOptionalNumberField(application, "groupType")) {
			return false;
		}
		if (!helpers.isRequiredField(application, "memberCount")) {
			return false;
		}
		if (!helpers.isRequiredField(application, "handleResult")) {
			return false;
		}
		if (!helpers.isRequiredField(application, "reqTime")) {
			return false;
		}
		if (!helpers.isRequiredField(application, "joinSource")) {
			return false;
		}
		if (!helpers.isRequiredField(application, "handledTime")) {
			return false;
		}
		index = index + 1;
	}
	return true;
}

/**
 * Fallback that reads each object with defaults, including the conditional groupType handling.
 */
fun parseNativeGroupApplicationListResultFallbackCommon(data: String, helpers: NativeParserHelpers): OpenIMGroupApplicationListResult? {
	val items = helpers.parseNativeJSONObjectListData(data);
	if (items == null) {
		return null;
	}
	val applications = UTSArray<OpenIMGroupApplicationItem>();
	for(item in items){
		applications.push(parseNativeGroupApplicationItem(item, helpers));
	}
	return OpenIMGroupApplicationListResult(applications);
}

/**
 * Typed first, then fallback when any application fails the checks.
 */
fun parseNativeGroupApplicationListResultCommon(data: String, helpers: NativeParserHelpers): OpenIMGroupApplicationListResult? {
	val fastApplications = helpers.parseNativeGroupApplicationListData(data);
	if (fastApplications != null && isValidParsedGroupApplicationList(fastApplications, helpers)) {
		return OpenIMGroupApplicationListResult(fastApplications);
	}
	return parseNativeGroupApplicationListResultFallbackCommon(data, helpers);
}

/**
 * Needs string groupID and userID. Everything else is read with defaults.
 */
fun parseNativeGroupApplicationObjectCommon(data: String, helpers: NativeParserHelpers): OpenIMGroupApplicationItem? {
	val parsed = helpers.parseNativeAny(data);
	if (!(parsed is UTSJSONObject)) {
		return null;
	}
	if (!helpers.isRequiredField(parsed, "groupID") || !helpers.isRequiredField(parsed, "userID")) {
		return null;
	}
	return parseNativeGroupApplicationItem(parsed, helpers);
}

/**
 * Returns null unless the reply is a JSON object with string conversationID and userID.
 */
fun parseNativeConversationInputStatusCommon(data: String, helpers: NativeParserHelpers): OpenIMConversationInputStatusItem? {
	val parsed = helpers.parseNativeAny(data);
	if (!(parsed is UTSJSONObject)) {
		return null;
	}
	if (!helpers.isRequiredField(parsed, "conversationID") || !helpers.isRequiredField(parsed, "userID")) {
		return null;
	}
	// platformIDs comes from the bracket-splitting number reader. A missing list becomes empty.
	return OpenIMConversationInputStatusItem(helpers.readStringParam(parsed, "conversationID"), helpers.readStringParam(parsed, "userID"), parseNativeNumberListValue(readNativeValue(parsed, "platformIDs")));
}

/**
 * A non-object value gives null so the message leaves the element unset. An object without content
 * still yields an element with "".
 */
fun parseNativeTextElem(value: Any?, helpers: NativeParserHelpers): OpenIMTextElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMTextElem(helpers.readStringParam(value, "content"));
}

/**
 * Four string fields, each defaulting to "".
 */
fun parseNativeCardElem(value: Any?, helpers: NativeParserHelpers): OpenIMCardElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMCardElem(helpers.readStringParam(value, "userID"), helpers.readStringParam(value, "nickname"), helpers.readStringParam(value, "faceURL"), helpers.readStringParam(value, "ex"));
}

/**
 * index defaults to 0 and data to "".
 */
fun parseNativeFaceElem(value: Any?, helpers: NativeParserHelpers): OpenIMFaceElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMFaceElem(helpers.readNumberParam(value, "index"), helpers.readStringParam(value, "data"));
}

/**
 * Reads the key description, the name that stringifyOpenIMMessagePayload writes in place of
 * descriptionText.
 */
fun parseNativeLocationElem(value: Any?, helpers: NativeParserHelpers): OpenIMLocationElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMLocationElem(helpers.readStringParam(value, "description"), helpers.readNumberParam(value, "longitude"), helpers.readNumberParam(value, "latitude"));
}

/**
 * data, description and extension are each read separately with "" defaults.
 */
fun parseNativeCustomElem(value: Any?, helpers: NativeParserHelpers): OpenIMCustomElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMCustomElem(helpers.readStringParam(value, "data"), helpers.readStringParam(value, "description"), helpers.readStringParam(value, "extension"));
}

/**
 * type is read as a string here, while size, width and height are numbers.
 */
fun parseNativePicture(value: Any?, helpers: NativeParserHelpers): OpenIMPicture? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMPicture(helpers.readStringParam(value, "uuid"), helpers.readStringParam(value, "type"), helpers.readNumberParam(value, "size"), helpers.readNumberParam(value, "width"), helpers.readNumberParam(value, "height"), helpers.readStringParam(value, "url"));
}

/**
 * The three pictures are parsed separately, and any of them may be null.
 */
fun parseNativePictureElem(value: Any?, helpers: NativeParserHelpers): OpenIMPictureElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	val sourcePath = helpers.readStringParam(value, "sourcePath");
	val sourcePicture = parseNativePicture(readNativeValue(value, "sourcePicture"), helpers);
	val bigPicture = parseNativePicture(readNativeValue(value, "bigPicture"), helpers);
	val snapshotPicture = parseNativePicture(readNativeValue(value, "snapshotPicture"), helpers);
	// The element is dropped only when all three pictures are missing and sourcePath is empty. One
	// picture or a non-empty path keeps it.
	if (sourcePicture == null && bigPicture == null && snapshotPicture == null) {
		if (sourcePath.length <= 0) {
			return null;
		}
	}
	return OpenIMPictureElem(sourcePath, sourcePicture, bigPicture, snapshotPicture);
}

/**
 * Five fields. dataSize and duration default to 0.
 */
fun parseNativeSoundElem(value: Any?, helpers: NativeParserHelpers): OpenIMSoundElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMSoundElem(helpers.readStringParam(value, "uuid"), helpers.readStringParam(value, "soundPath"), helpers.readStringParam(value, "sourceUrl"), helpers.readNumberParam(value, "dataSize"), helpers.readNumberParam(value, "duration"));
}

/**
 * Thirteen positional reads, in the order the constructor expects.
 */
fun parseNativeVideoElem(value: Any?, helpers: NativeParserHelpers): OpenIMVideoElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMVideoElem(helpers.readStringParam(value, "videoPath"), helpers.readStringParam(value, "videoUUID"), helpers.readStringParam(value, "videoUrl"), helpers.readStringParam(value, "videoType"), helpers.readNumberParam(value, "videoSize"), helpers.readNumberParam(value, "duration"), helpers.readStringParam(value, "snapshotPath"), helpers.readStringParam(value, "snapshotUUID"), helpers.readNumberParam(value, "snapshotSize"), helpers.readStringParam(value, "snapshotUrl"), helpers.readNumberParam(value, "snapshotWidth"), helpers.readNumberParam(value, "snapshotHeight"), helpers.readStringParam(value, "snapshotType"));
}

/**
 * Five positional reads. fileSize defaults to 0.
 */
fun parseNativeFileElem(value: Any?, helpers: NativeParserHelpers): OpenIMFileElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMFileElem(helpers.readStringParam(value, "filePath"), helpers.readStringParam(value, "uuid"), helpers.readStringParam(value, "sourceUrl"), helpers.readStringParam(value, "fileName"), helpers.readNumberParam(value, "fileSize"));
}

/**
 * Never returns null. A null or unparseable value gives an empty array, so callers can loop
 * without checks.
 */
fun parseNativeJSONObjectList(value: Any?, helpers: NativeParserHelpers): UTSArray<UTSJSONObject> {
	val result = UTSArray<UTSJSONObject>();
	val literal = stringifyNativeValue(value);
	if (literal == null) {
		return result;
	}
	val objects = helpers.parseNativeJSONObjectListData(literal);
	if (objects == null) {
		return result;
	}
	for(item in objects){
		result.push(item);
	}
	return result;
}

/**
 * Each entity is read with defaults. A missing list gives an empty array.
 */
fun parseNativeMessageEntityList(value: Any?, helpers: NativeParserHelpers): UTSArray<OpenIMMessageEntity> {
	val result = UTSArray<OpenIMMessageEntity>();
	val entities = parseNativeJSONObjectList(value, helpers);
	for(entity in entities){
		result.push(OpenIMMessageEntity(helpers.readStringParam(entity, "type"), helpers.readNumberParam(entity, "offset"), helpers.readNumberParam(entity, "length"), helpers.readStringParam(entity, "url"), helpers.readStringParam(entity, "ex"), helpers.readStringParam(entity, "info")));
	}
	return result;
}

/**
 * The entity list is never null, and a missing list becomes empty.
 */
fun parseNativeAdvancedTextElem(value: Any?, helpers: NativeParserHelpers): OpenIMAdvancedTextElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMAdvancedTextElem(helpers.readStringParam(value, "text"), parseNativeMessageEntityList(readNativeValue(value, "messageEntityList"), helpers));
}

/**
 * Each item becomes atUserID and groupNickname, with "" defaults.
 */
fun parseNativeAtUsersInfoList(value: Any?, helpers: NativeParserHelpers): UTSArray<OpenIMAtUsersInfoItem> {
	val result = UTSArray<OpenIMAtUsersInfoItem>();
	val atUsersInfoList = parseNativeJSONObjectList(value, helpers);
	for(item in atUsersInfoList){
		result.push(OpenIMAtUsersInfoItem(helpers.readStringParam(item, "atUserID"), helpers.readStringParam(item, "groupNickname")));
	}
	return result;
}

/**
 * Returns the parsed array itself, not a copy. Null or unparseable input gives a fresh empty
 * array.
 */
fun parseNativeStringList(value: Any?, helpers: NativeParserHelpers): UTSArray<String> {
	val result = UTSArray<String>();
	val literal = stringifyNativeValue(value);
	if (literal == null) {
		return result;
	}
	val values = helpers.parseNativeStringListData(literal);
	if (values == null) {
		return result;
	}
	return values;
}

/**
 * The reference holds only the basic element types, with no quote, atText or merge element. A
 * quoted message is therefore read to one level only.
 */
internal fun parseNativeMessageItemRef(value: Any?, helpers: NativeParserHelpers): OpenIMMessageItemRef? {
	if (value is UTSJSONObject) {
		return OpenIMMessageItemRef(
			clientMsgID = helpers.readStringParam(value, "clientMsgID"),
			serverMsgID = helpers.readStringParam(value, "serverMsgID"),
			createTime = helpers.readNumberParam(value, "createTime"),
			sendTime = helpers.readNumberParam(value, "sendTime"),
			sessionType = helpers.readNumberParam(value, "sessionType"),
			sendID = helpers.readStringParam(value, "sendID"),
			recvID = helpers.readStringParam(value, "recvID"),
			msgFrom = helpers.readNumberParam(value, "msgFrom"),
			contentType = helpers.readNumberParam(value, "contentType"),
			senderPlatformID = helpers.readNumberParam(value, "senderPlatformID"),
			senderNickname = helpers.readStringParam(value, "senderNickname"),
			senderFaceUrl = helpers.readStringParam(value, "senderFaceUrl"),
			groupID = helpers.readStringParam(value, "groupID"),
			content = helpers.readStringParam(value, "content"),
			seq = helpers.readNumberParam(value, "seq"),
			isRead = helpers.readBooleanParam(value, "isRead"),
			status = helpers.readNumberParam(value, "status"),
			attachedInfo = helpers.readStringParam(value, "attachedInfo"),
			ex = helpers.readStringParam(value, "ex"),
			localEx = helpers.readStringParam(value, "localEx"),
			textElem = parseNativeTextElem(readNativeValue(value, "textElem"), helpers),
			cardElem = parseNativeCardElem(readNativeValue(value, "cardElem"), helpers),
			pictureElem = parseNativePictureElem(readNativeValue(value, "pictureElem"), helpers),
			soundElem = parseNativeSoundElem(readNativeValue(value, "soundElem"), helpers),
			videoElem = parseNativeVideoElem(readNativeValue(value, "videoElem"), helpers),
			fileElem = parseNativeFileElem(readNativeValue(value, "fileElem"), helpers),
			faceElem = parseNativeFaceElem(readNativeValue(value, "faceElem"), helpers),
			locationElem = parseNativeLocationElem(readNativeValue(value, "locationElem"), helpers),
			customElem = parseNativeCustomElem(readNativeValue(value, "customElem"), helpers)
		);
	}
	return null;
}

/**
 * Non-object entries are skipped. parseNativeJSONObjectList yields only objects in the first
 * place.
 */
internal fun parseNativeMessageItemRefList(value: Any?, helpers: NativeParserHelpers): UTSArray<OpenIMMessageItemRef> {
	val list = UTSArray<OpenIMMessageItemRef>();
	val jsonArray = parseNativeJSONObjectList(value, helpers);
	for (item in jsonArray) {
		val parsed = parseNativeMessageItemRef(item, helpers);
		if (parsed != null) {
			list.push(parsed);
		}
	}
	return list;
}

/**
 * abstractList, multiMessage and messageEntityList are each parsed separately and become empty
 * arrays when missing.
 */
internal fun parseNativeMergeElem(value: Any?, helpers: NativeParserHelpers): OpenIMMergeElem? {
	if (value is UTSJSONObject) {
		return OpenIMMergeElem(
			title = helpers.readStringParam(value, "title"),
			abstractList = parseNativeStringList(readNativeValue(value, "abstractList"), helpers),
			multiMessage = parseNativeMessageItemRefList(readNativeValue(value, "multiMessage"), helpers),
			messageEntityList = parseNativeMessageEntityList(readNativeValue(value, "messageEntityList"), helpers)
		);
	}
	return null;
}

/**
 * quoteMessage may be null when missing or not an object. The other lists default to empty.
 */
internal fun parseNativeAtTextElem(value: Any?, helpers: NativeParserHelpers): OpenIMAtTextElem? {
	if (value is UTSJSONObject) {
		return OpenIMAtTextElem(
			text = helpers.readStringParam(value, "text"),
			atUserList = parseNativeStringList(readNativeValue(value, "atUserList"), helpers),
			atUsersInfo = parseNativeAtUsersInfoList(readNativeValue(value, "atUsersInfo"), helpers),
			quoteMessage = parseNativeMessageItemRef(readNativeValue(value, "quoteMessage"), helpers),
			isAtSelf = helpers.readBooleanParam(value, "isAtSelf")
		);
	}
	return null;
}

internal fun parseNativeQuoteElem(value: Any?, helpers: NativeParserHelpers): OpenIMQuoteElem? {
	if (value is UTSJSONObject) {
		val quoteMessage = parseNativeMessageItemRef(readNativeValue(value, "quoteMessage"), helpers);
		// A quote element without a parsable quoted message is dropped
		if (quoteMessage != null) {
			return OpenIMQuoteElem(
				text = helpers.readStringParam(value, "text"),
				quoteMessage = quoteMessage,
				messageEntityList = parseNativeMessageEntityList(readNativeValue(value, "messageEntityList"), helpers)
			);
		}
	}
	return null;
}

/**
 * msgTips defaults to "".
 */
internal fun parseNativeTypingElem(value: Any?, helpers: NativeParserHelpers): OpenIMTypingElem? {
	if (value is UTSJSONObject) {
		return OpenIMTypingElem(
			msgTips = helpers.readStringParam(value, "msgTips")
		);
	}
	return null;
}

/**
 * iOSBadgeCount goes through readBooleanParam, so 1, "1" and "true" all read as true.
 */
internal fun parseNativeOfflinePush(value: Any?, helpers: NativeParserHelpers): OpenIMOfflinePush? {
	if (value is UTSJSONObject) {
		return OpenIMOfflinePush(
			title = helpers.readStringParam(value, "title"),
			desc = helpers.readStringParam(value, "desc"),
			ex = helpers.readStringParam(value, "ex"),
			iOSPushSound = helpers.readStringParam(value, "iOSPushSound"),
			iOSBadgeCount = helpers.readBooleanParam(value, "iOSBadgeCount")
		);
	}
	return null;
}

/**
 * hasReadUserIDList defaults to an empty array.
 */
internal fun parseNativeGroupHasReadInfo(value: Any?, helpers: NativeParserHelpers): OpenIMAttachedGroupHasReadInfo? {
	if (value is UTSJSONObject) {
		return OpenIMAttachedGroupHasReadInfo(
			hasReadCount = helpers.readNumberParam(value, "hasReadCount"),
			unreadCount = helpers.readNumberParam(value, "unreadCount"),
			hasReadUserIDList = parseNativeStringList(readNativeValue(value, "hasReadUserIDList"), helpers),
			groupMemberCount = helpers.readNumberParam(value, "groupMemberCount")
		);
	}
	return null;
}

/**
 * total, save and current default to 0, and uploadID to "".
 */
internal fun parseNativeUploadProgress(value: Any?, helpers: NativeParserHelpers): OpenIMUploadProgress? {
	if (value is UTSJSONObject) {
		return OpenIMUploadProgress(
			total = helpers.readNumberParam(value, "total"),
			save = helpers.readNumberParam(value, "save"),
			current = helpers.readNumberParam(value, "current"),
			uploadID = helpers.readStringParam(value, "uploadID")
		);
	}
	return null;
}

/**
 * Nested read-info and upload progress may each be null independently.
 */
internal fun parseNativeAttachedInfoElem(value: Any?, helpers: NativeParserHelpers): OpenIMAttachedInfoElem? {
	if (value is UTSJSONObject) {
		return OpenIMAttachedInfoElem(
			groupHasReadInfo = parseNativeGroupHasReadInfo(readNativeValue(value, "groupHasReadInfo"), helpers),
			isPrivateChat = helpers.readBooleanParam(value, "isPrivateChat"),
			isEncryption = helpers.readBooleanParam(value, "isEncryption"),
			inEncryptStatus = helpers.readBooleanParam(value, "inEncryptStatus"),
			burnDuration = helpers.readNumberParam(value, "burnDuration"),
			hasReadTime = helpers.readNumberParam(value, "hasReadTime"),
			messageEntityList = parseNativeMessageEntityList(readNativeValue(value, "messageEntityList"), helpers),
			uploadProgress = parseNativeUploadProgress(readNativeValue(value, "uploadProgress"), helpers)
		);
	}
	return null;
}

/**
 * detail defaults to "".
 */
internal fun parseNativeNotificationElem(value: Any?, helpers: NativeParserHelpers): OpenIMNotificationElem? {
	if (value is UTSJSONObject) {
		return OpenIMNotificationElem(
			detail = helpers.readStringParam(value, "detail")
		);
	}
	return null;
}

/**
 * The caller must already hold an object. Each element is parsed on its own, and an
 * absent or non-object element leaves only that field null.
 */
internal fun parseNativeMessageItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMMessageItem {
	// Scalar fields default individually. Each element goes through its own parser, so one
	// malformed element does not affect the others.
	return OpenIMMessageItem(
		clientMsgID = helpers.readStringParam(item, "clientMsgID"),
		serverMsgID = helpers.readStringParam(item, "serverMsgID"),
		createTime = helpers.readNumberParam(item, "createTime"),
		sendTime = helpers.readNumberParam(item, "sendTime"),
		sessionType = helpers.readNumberParam(item, "sessionType"),
		sendID = helpers.readStringParam(item, "sendID"),
		recvID = helpers.readStringParam(item, "recvID"),
		msgFrom = helpers.readNumberParam(item, "msgFrom"),
		contentType = helpers.readNumberParam(item, "contentType"),
		senderPlatformID = helpers.readNumberParam(item, "senderPlatformID"),
		senderNickname = helpers.readStringParam(item, "senderNickname"),
		senderFaceUrl = helpers.readStringParam(item, "senderFaceUrl"),
		groupID = helpers.readStringParam(item, "groupID"),
		content = helpers.readStringParam(item, "content"),
		seq = helpers.readNumberParam(item, "seq"),
		isRead = helpers.readBooleanParam(item, "isRead"),
		status = helpers.readNumberParam(item, "status"),
		offlinePush = parseNativeOfflinePush(readNativeValue(item, "offlinePush"), helpers),
		attachedInfo = helpers.readStringParam(item, "attachedInfo"),
		ex = helpers.readStringParam(item, "ex"),
		localEx = helpers.readStringParam(item, "localEx"),
		textElem = parseNativeTextElem(readNativeValue(item, "textElem"), helpers),
		cardElem = parseNativeCardElem(readNativeValue(item, "cardElem"), helpers),
		pictureElem = parseNativePictureElem(readNativeValue(item, "pictureElem"), helpers),
		soundElem = parseNativeSoundElem(readNativeValue(item, "soundElem"), helpers),
		videoElem = parseNativeVideoElem(readNativeValue(item, "videoElem"), helpers),
		fileElem = parseNativeFileElem(readNativeValue(item, "fileElem"), helpers),
		mergeElem = parseNativeMergeElem(readNativeValue(item, "mergeElem"), helpers),
		atTextElem = parseNativeAtTextElem(readNativeValue(item, "atTextElem"), helpers),
		faceElem = parseNativeFaceElem(readNativeValue(item, "faceElem"), helpers),
		locationElem = parseNativeLocationElem(readNativeValue(item, "locationElem"), helpers),
		customElem = parseNativeCustomElem(readNativeValue(item, "customElem"), helpers),
		quoteElem = parseNativeQuoteElem(readNativeValue(item, "quoteElem"), helpers),
		notificationElem = parseNativeNotificationElem(readNativeValue(item, "notificationElem"), helpers),
		advancedTextElem = parseNativeAdvancedTextElem(readNativeValue(item, "advancedTextElem"), helpers),
		typingElem = parseNativeTypingElem(readNativeValue(item, "typingElem"), helpers),
		attachedInfoElem = parseNativeAttachedInfoElem(readNativeValue(item, "attachedInfoElem"), helpers)
	);
}

internal fun parseNativeMessageCommon(data: String, helpers: NativeParserHelpers): OpenIMMessageItem? {
	val raw = data.trim();
	// Empty or whitespace-only text gives null, and the builders turn that into a -1 rejection.
	if (raw.length == 0) {
		return null;
	}
	// A JSON array yields its first message; otherwise a single object is expected
	if (raw.substring(0, 1) == "[") {
		val list = helpers.parseNativeJSONObjectListData(raw);
		if (list != null && list.length > 0) {
			// Only the first object is used. For [{"clientMsgID":"a"},{"clientMsgID":"b"}] the
			// result is message a.
			return parseNativeMessageItem(list[0], helpers);
		}
		return null;
	}
	val item = helpers.parseNativeAny(raw);
	if (item is UTSJSONObject) {
		return parseNativeMessageItem(item, helpers);
	}
	return null;
}

/**
 * Delegates straight to the generic parser. There is no typed attempt for history lists.
 */
internal fun parseNativeAdvancedHistoryMessageListCommon(data: String, helpers: NativeParserHelpers): OpenIMAdvancedHistoryMessageListResult? {
	return parseNativeAdvancedHistoryMessageListFallbackCommon(data, helpers);
}

/**
 * Only a top-level object is accepted. Every messageList entry goes through
 * parseNativeMessageItem, and none is dropped.
 */
internal fun parseNativeAdvancedHistoryMessageListFallbackCommon(data: String, helpers: NativeParserHelpers): OpenIMAdvancedHistoryMessageListResult? {
	// A reply that is not a JSON object gives null, and the wrapper rejects with -1.
	val item = helpers.parseNativeAny(data);
	if (item !is UTSJSONObject) {
		return null;
	}
	val messageList = UTSArray<OpenIMMessageItem>();
	// A missing messageList gives an empty list, not null.
	val jsonArray = parseNativeJSONObjectList(readNativeValue(item, "messageList"), helpers);
	for (jsonItem in jsonArray) {
		messageList.push(parseNativeMessageItem(jsonItem, helpers));
	}
	return OpenIMAdvancedHistoryMessageListResult(
		messageList = messageList,
		lastMinSeq = helpers.readNumberParam(item, "lastMinSeq"),
		isEnd = helpers.readBooleanParam(item, "isEnd"),
		errCode = helpers.readNumberParam(item, "errCode"),
		errMsg = helpers.readStringParam(item, "errMsg")
	);
}

/**
 * Helper for nested message arrays. A missing value gives an empty list.
 */
internal fun parseNativeMessageListFromValue(value: Any?, helpers: NativeParserHelpers): UTSArray<OpenIMMessageItem> {
	val list = UTSArray<OpenIMMessageItem>();
	val jsonArray = parseNativeJSONObjectList(value, helpers);
	for (item in jsonArray) {
		list.push(parseNativeMessageItem(item, helpers));
	}
	return list;
}

/**
 * Delegates to the generic list parser. There is no typed attempt.
 */
internal fun parseNativeMessageEventListCommon(data: String, helpers: NativeParserHelpers): OpenIMMessageListResult? {
	return parseNativeMessageEventListFallbackCommon(data, helpers);
}

/**
 * Returns null only when the reply is not a JSON object array.
 */
internal fun parseNativeMessageEventListFallbackCommon(data: String, helpers: NativeParserHelpers): OpenIMMessageListResult? {
	val list = helpers.parseNativeJSONObjectListData(data);
	if (list == null) {
		return null;
	}
	val result = UTSArray<OpenIMMessageItem>();
	for (item in list) {
		result.push(parseNativeMessageItem(item, helpers));
	}
	return OpenIMMessageListResult(
		messages = result
	);
}

/**
 * messageList entries are parsed as full message items, not references.
 */
internal fun parseNativeFindMessageResultItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMSearchMessageResultItem {
	return OpenIMSearchMessageResultItem(
		conversationID = helpers.readStringParam(item, "conversationID"),
		conversationType = helpers.readNumberParam(item, "conversationType"),
		showName = helpers.readStringParam(item, "showName"),
		faceURL = helpers.readStringParam(item, "faceURL"),
		latestMsgSendTime = helpers.readNumberParam(item, "latestMsgSendTime"),
		messageCount = helpers.readNumberParam(item, "messageCount"),
		messageList = parseNativeMessageListFromValue(readNativeValue(item, "messageList"), helpers)
	);
}

/**
 * totalCount defaults to 0, and a missing findResultItems gives an empty list.
 */
internal fun parseNativeFindMessageResultCommon(data: String, helpers: NativeParserHelpers): OpenIMFindMessageResult? {
	val item = helpers.parseNativeAny(data);
	if (item !is UTSJSONObject) {
		return null;
	}
	val findResultItems = UTSArray<OpenIMSearchMessageResultItem>();
	val jsonArray = parseNativeJSONObjectList(readNativeValue(item, "findResultItems"), helpers);
	for (jsonItem in jsonArray) {
		findResultItems.push(parseNativeFindMessageResultItem(jsonItem, helpers));
	}
	return OpenIMFindMessageResult(
		totalCount = helpers.readNumberParam(item, "totalCount"),
		findResultItems = findResultItems
	);
}

/**
 * An alias, so findMessageList replies use the same shape as parseNativeFindMessageResultCommon.
 */
internal fun parseNativeMessageListResultCommon(data: String, helpers: NativeParserHelpers): OpenIMFindMessageResult? {
	return parseNativeFindMessageResultCommon(data, helpers);
}

// Parsers that turn native SDK payloads into typed results, path and init-config normalisation,
// and value-type checks.

internal fun parseNativeSearchMessageResultCommon(data: String, helpers: NativeParserHelpers): OpenIMSearchMessageResult? {
	// Same item parser as find results, but the list key here is searchResultItems.
	val parsed = helpers.parseNativeAny(data)
	if (!(parsed is UTSJSONObject)) {
		return null
	}
	val searchResultItems = utsArrayOf<OpenIMSearchMessageResultItem>()
	// Each item is converted in order. A missing list gives an empty result with totalCount from
	// the reply or 0.
	parseNativeJSONObjectList(readNativeValue(parsed, "searchResultItems"), helpers).forEach(fun(item){
		searchResultItems.push(parseNativeFindMessageResultItem(item, helpers))
	}
	)
	return OpenIMSearchMessageResult(totalCount = helpers.readNumberParam(parsed, "totalCount"), searchResultItems = searchResultItems)
}

/**
 * Non-object replies give null.
 */
internal fun parseNativeMessageRevokedCommon(data: String, helpers: NativeParserHelpers): OpenIMMessageRevokedItem? {
	val parsed = helpers.parseNativeAny(data)
	if (!(parsed is UTSJSONObject)) {
		return null
	}
	// clientMsgID must be a string, and revokeTime, sessionType and seq numbers. Other fields are
	// read with defaults.
	if (!(helpers.isRequiredField(parsed, "clientMsgID") && helpers.isRequiredField(parsed, "revokeTime") && helpers.isRequiredField(parsed, "sessionType") && helpers.isRequiredField(parsed, "seq"))) {
		return null
	}
	return OpenIMMessageRevokedItem(revokerID = helpers.readStringParam(parsed, "revokerID"), revokerRole = helpers.readNumberParam(parsed, "revokerRole"), clientMsgID = helpers.readStringParam(parsed, "clientMsgID"), revokerNickname = helpers.readStringParam(parsed, "revokerNickname"), revokeTime = helpers.readNumberParam(parsed, "revokeTime"), sourceMessageSendTime = helpers.readNumberParam(parsed, "sourceMessageSendTime"), sourceMessageSendID = helpers.readStringParam(parsed, "sourceMessageSendID"), sourceMessageSenderNickname = helpers.readStringParam(parsed, "sourceMessageSenderNickname"), sessionType = helpers.readNumberParam(parsed, "sessionType"), seq = helpers.readNumberParam(parsed, "seq"), ex = helpers.readStringParam(parsed, "ex"), isAdminRevoke = helpers.readBooleanParam(parsed, "isAdminRevoke"))
}

/**
 * msgIDList comes from parseNativeStringList and is never null.
 */
internal fun parseNativeMessageReceiptItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMMessageReceiptItem {
	return OpenIMMessageReceiptItem(groupID = helpers.readStringParam(item, "groupID"), userID = helpers.readStringParam(item, "userID"), msgIDList = parseNativeStringList(readNativeValue(item, "msgIDList"), helpers), readTime = helpers.readNumberParam(item, "readTime"), msgFrom = helpers.readNumberParam(item, "msgFrom"), contentType = helpers.readNumberParam(item, "contentType"), sessionType = helpers.readNumberParam(item, "sessionType"))
}

/**
 * Needs a JSON object array. Each receipt is validated before it is read.
 */
internal fun parseNativeMessageReceiptListCommon(data: String, helpers: NativeParserHelpers): OpenIMMessageReceiptListResult? {
	val parsed = helpers.parseNativeJSONObjectListData(data)
	if (parsed == null) {
		return null
	}
	val receipts = utsArrayOf<OpenIMMessageReceiptItem>()
	var isValid = true
	// The return inside this anonymous function skips only the current item. The flag then voids
	// the whole result.
	parsed.forEach(fun(item){
		if (!(helpers.isRequiredField(item, "userID") && helpers.isRequiredField(item, "readTime") && helpers.isRequiredField(item, "contentType") && helpers.isRequiredField(item, "sessionType"))) {
			isValid = false
			// One receipt missing userID, or with a non-numeric readTime, contentType or
			// sessionType, makes the function return null.
			return
		}
		receipts.push(parseNativeMessageReceiptItem(item, helpers))
	}
	)
	if (!isValid) {
		return null
	}
	return OpenIMMessageReceiptListResult(receipts)
}

internal fun parseNativeLoginStatusCommon(data: String): Number {
	// The comparison is exact, with no trimming or number parsing.
	if (data == "3") {
		return OpenIMLoginStatusLogged
	}
	if (data == "2") {
		return OpenIMLoginStatusLogging
	}
	return OpenIMLoginStatusLogout
}

/**
 * Prefers the app's internal files directory, then the app cache path, then "" when neither is
 * available.
 */
internal fun getDefaultWritablePath(): String {
	val context = UTSAndroid.getAppContext()
	if (context != null) {
		return context.filesDir.absolutePath
	}
	// The "" fallback means an init config can carry an empty path when both lookups fail.
	return UTSAndroid.getAppCachePath() ?: ""
}

// Empty paths and "unifile:" paths fall back to the app's own writable directory.
internal fun normalizeWritablePath(path: String?): String {
	// A null path counts as empty. The unifile: test is a substring search, so the scheme anywhere
	// in the path triggers the fallback.
	if (path.isNullOrEmpty() || path.indexOf("unifile:") >= 0) {
		return getDefaultWritablePath()
	}
	return path
}

/**
 * Does not use any configured dataDir. It reports the same default path normalizeWritablePath
 * falls back to.
 */
internal fun getOpenIMDataPathNative(): String {
	return getDefaultWritablePath()
}

/**
 * Copies the eight config fields and rewrites only the two paths.
 */
internal fun normalizeInitConfig(config: OpenIMInitConfig): String {
	// For dataDir "" the JSON carries the app's files directory instead. Null from JSON.stringify
	// becomes {}.
	val nativeConfig = NativeOpenIMInitConfig(platformID = config.platformID, apiAddr = config.apiAddr, wsAddr = config.wsAddr, dataDir = normalizeWritablePath(config.dataDir), logFilePath = normalizeWritablePath(config.logFilePath), logLevel = config.logLevel, isLogStandardOutput = config.isLogStandardOutput, systemType = config.systemType)
	return JSON.stringify(nativeConfig) ?: "{}"
}

/**
 * Every message parse in the file goes through the same helpers object from
 * getNativeParserHelpers.
 */
internal fun parseNativeMessage(data: String): OpenIMMessageItem? {
	return parseNativeMessageCommon(data, getNativeParserHelpers())
}

/**
 * Type checks below compare JVM class names, so a value is classified by its runtime class, not by
 * any Kotlin type hint.
 */
internal fun nativeValueClassName(value: Any): String {
	return value::class.java.name
}

/**
 * Only java.lang.String counts. Other CharSequence types read as non-strings.
 */
internal fun isNativeStringValue(value: Any): Boolean {
	return nativeValueClassName(value) == "java.lang.String"
}

internal fun isNativeBooleanValue(value: Any): Boolean {
	return nativeValueClassName(value) == "java.lang.Boolean"
}

/**
 * Eight boxed JVM numeric classes count. For example 5 is a java.lang.Integer and passes, while
 * "5" is a java.lang.String and does not.
 */
internal fun isNativeNumberValue(value: Any): Boolean {
	val className = nativeValueClassName(value)
	return className == "java.lang.Byte" || className == "java.lang.Short" || className == "java.lang.Integer" || className == "java.lang.Long" || className == "java.lang.Float" || className == "java.lang.Double" || className == "java.math.BigInteger" || className == "java.math.BigDecimal"
}

/**
 * Numbers and booleans under a string key give "" rather than their text. For example {"ex":5}
 * reads ex as "".
 */
internal fun readStringParam(value: Any?, key: String): String {
	val target = readNativeValue(value, key)
	return if (target != null && isNativeStringValue(target)) target.toString() else ""
}

/**
 * Strings under a numeric key give 0. For example {"seq":"9"} reads seq as 0.
 */
internal fun readNumberParam(value: Any?, key: String): Number {
	val target = readNativeValue(value, key)
	return if (target != null && isNativeNumberValue(target)) target as Number else 0
}

/**
 * Booleans pass through, numbers are true unless zero, and strings are true only for true or 1
 * after lowercasing. A missing key gives false.
 */
internal fun readBooleanParam(value: Any?, key: String): Boolean {
	val target = readNativeValue(value, key)
	if (target == null) {
		return false
	}
	if (isNativeBooleanValue(target)) {
		return target as Boolean
	}
	if (isNativeNumberValue(target)) {
		return !numberEquals(target as Number, 0)
	}
	if (isNativeStringValue(target)) {
		// For example "TRUE" becomes "true" and reads as true, while "yes" reads as false.
		val normalized = target.toString().toLowerCase()
		return normalized == "true" || normalized == "1"
	}
	return false
}

// Returns the parsed JSON value, or the raw input when it cannot be parsed.
internal fun parseNativeAny(data: String): Any? {
	// Blank input gives null before parsing is tried.
	val trimmed = data.trim()
	if (trimmed.length == 0) {
		return null
	}
	try {
		return JSON.parse(trimmed)
	} catch (_: Throwable) {
		// The original untrimmed text is returned, so callers must check for UTSJSONObject before
		// reading fields.
		return data
	}
}

/**
 * A null message is passed on to stringifyJSON, which gives {} if JSON.stringify returns null.
 */
internal fun stringifyOpenIMMessage(message: OpenIMMessageItem?): String {
	return stringifyOpenIMMessagePayload(message)
}

/**
 * For example {"locationElem":{"descriptionText":"Home"}} becomes
 * {"locationElem":{"description":"Home"}}. The text replace affects every matching key anywhere in
 * the JSON.
 */
internal fun stringifyOpenIMMessagePayload(value: Any?): String {
	// The core reads a location's descriptionText under "description", as parseNativeLocationElem does.
	return stringifyJSON(value).replace("\"descriptionText\":", "\"description\":")
}

/**
 * Classifies each key by name. isRead may be missing, isEnd may be a boolean, number or string,
 * the listed keys must be numbers, and any other key must be a string.
 */
internal fun isRequiredField(value: UTSJSONObject, key: String): Boolean {
	val target = readNativeValue(value, key)
	// isRead is the only key accepted when missing.
	if (key == "isRead") {
		return target == null || isNativeBooleanValue(target) || isNativeNumberValue(target) || isNativeStringValue(target)
	}
	if (target == null) {
		return false
	}
	// isEnd accepts three types, since readBooleanParam can interpret all of them.
	if (key == "isEnd") {
		return isNativeBooleanValue(target) || isNativeNumberValue(target) || isNativeStringValue(target)
	}
	// Adding a numeric field to a validated model means adding its key here. Otherwise it is
	// checked as a string, and a numeric value fails.
	if (key == "msgDestructTime" || key == "groupType" || key == "errCode" || key == "joinTime" || key == "handleResult" || key == "maxSeq" || key == "minSeq" || key == "unreadCount" || key == "result" || key == "status" || key == "readTime" || key == "revokeTime" || key == "contentType" || key == "conversationType" || key == "sessionType" || key == "addSource" || key == "seq" || key == "type" || key == "burnDuration" || key == "groupAtType" || key == "roleLevel" || key == "notificationUpdateTime" || key == "updateUnreadCountTime" || key == "muteEndTime" || key == "reqTime" || key == "senderPlatformID" || key == "sendTime" || key == "draftTextTime" || key == "msgFrom" || key == "memberCount" || key == "createTime" || key == "handledTime" || key == "needVerification" || key == "joinSource" || key == "recvMsgOpt" || key == "lastMinSeq" || key == "lookMemberInfo" || key == "latestMsgSendTime" || key == "applyMemberFriend" || key == "handleTime") {
		return isNativeNumberValue(target)
	}
	return isNativeStringValue(target)
}

/**
 * Missing passes, and a present value must be one of the boxed numeric classes.
 */
internal fun isOptionalNumberField(value: UTSJSONObject, key: String): Boolean {
	val target = readNativeValue(value, key)
	return target == null || isNativeNumberValue(target)
}

/**
 * These wrappers all bind the Common parsers to the shared helpers from getNativeParserHelpers.
 */
internal fun parseNativeUploadFileResult(data: String): OpenIMUploadFileResult? {
	return parseNativeUploadFileResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeUploadFileProgressEvent(data: String): OpenIMUploadFileProgressEvent? {
	return parseNativeUploadFileProgressEventCommon(data, getNativeParserHelpers())
}

internal fun parseNativeUploadLogsProgressEvent(data: String): OpenIMUploadLogsProgressEvent? {
	return parseNativeUploadLogsProgressEventCommon(data, getNativeParserHelpers())
}

internal fun parseNativeSendMessageProgressEvent(data: String): OpenIMSendMessageProgressEvent? {
	return parseNativeSendMessageProgressEventCommon(data, getNativeParserHelpers())
}

/**
 * Used for conversation events. Unlike the list result, it validates numeric fields.
 */
internal fun parseNativeConversationEventList(data: String): OpenIMConversationListResult? {
	return parseNativeConversationEventListCommon(data, getNativeParserHelpers())
}

internal fun parseNativeConversationObject(data: String): OpenIMConversationItem? {
	return parseNativeConversationObjectCommon(data, getNativeParserHelpers())
}

internal fun parseNativeConversationListResult(data: String): OpenIMConversationListResult? {
	return parseNativeConversationListResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeUserListResult(data: String): OpenIMUserListResult? {
	return parseNativeUserListResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeUserObject(data: String): OpenIMUserInfo? {
	return parseNativeUserObjectCommon(data, getNativeParserHelpers())
}

internal fun parseNativeUserStatusListResult(data: String): OpenIMUserStatusListResult? {
	return parseNativeUserStatusListResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeUserStatusEventList(data: String): OpenIMUserStatusListResult? {
	return parseNativeUserStatusEventListCommon(data, getNativeParserHelpers())
}

internal fun parseNativeCheckFriendResult(data: String): OpenIMCheckFriendResult? {
	return parseNativeCheckFriendResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeFriendListResult(data: String): OpenIMFriendListResult? {
	return parseNativeFriendListResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeFriendObject(data: String): OpenIMFriendUserItem? {
	return parseNativeFriendObjectCommon(data, getNativeParserHelpers())
}

internal fun parseNativeBlackListResult(data: String): OpenIMBlackListResult? {
	return parseNativeBlackListResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeBlackUserObject(data: String): OpenIMBlackUserItem? {
	return parseNativeBlackUserObjectCommon(data, getNativeParserHelpers())
}

internal fun parseNativeGroupListResult(data: String): OpenIMGroupListResult? {
	return parseNativeGroupListResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeGroupObject(data: String): OpenIMGroupItem? {
	return parseNativeGroupObjectCommon(data, getNativeParserHelpers())
}

internal fun parseNativeGroupMemberListResult(data: String): OpenIMGroupMemberListResult? {
	return parseNativeGroupMemberListResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeGroupMemberObject(data: String): OpenIMGroupMemberItem? {
	return parseNativeGroupMemberObjectCommon(data, getNativeParserHelpers())
}

internal fun parseNativeFriendApplicationListResult(data: String): OpenIMFriendApplicationListResult? {
	return parseNativeFriendApplicationListResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeFriendApplicationObject(data: String): OpenIMFriendApplicationItem? {
	return parseNativeFriendApplicationObjectCommon(data, getNativeParserHelpers())
}

internal fun parseNativeGroupApplicationListResult(data: String): OpenIMGroupApplicationListResult? {
	return parseNativeGroupApplicationListResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeGroupApplicationObject(data: String): OpenIMGroupApplicationItem? {
	return parseNativeGroupApplicationObjectCommon(data, getNativeParserHelpers())
}

internal fun parseNativeConversationInputStatus(data: String): OpenIMConversationInputStatusItem? {
	return parseNativeConversationInputStatusCommon(data, getNativeParserHelpers())
}

internal fun parseNativeMessageRevoked(data: String): OpenIMMessageRevokedItem? {
	return parseNativeMessageRevokedCommon(data, getNativeParserHelpers())
}

internal fun parseNativeMessageReceiptList(data: String): OpenIMMessageReceiptListResult? {
	return parseNativeMessageReceiptListCommon(data, getNativeParserHelpers())
}

internal fun parseNativeAdvancedHistoryMessageList(data: String): OpenIMAdvancedHistoryMessageListResult? {
	return parseNativeAdvancedHistoryMessageListCommon(data, getNativeParserHelpers())
}

internal fun parseNativeMessageEventList(data: String): OpenIMMessageListResult? {
	return parseNativeMessageEventListCommon(data, getNativeParserHelpers())
}

internal fun parseNativeMessageListResult(data: String): OpenIMFindMessageResult? {
	return parseNativeMessageListResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeSearchMessageResult(data: String): OpenIMSearchMessageResult? {
	return parseNativeSearchMessageResultCommon(data, getNativeParserHelpers())
}

internal fun parseNativeLoginStatus(data: String): Number {
	return parseNativeLoginStatusCommon(data)
}

/**
 * An alias for the send progress parser.
 */
internal fun parseSendMessageProgress(payload: String): OpenIMSendMessageProgressEvent? {
	return parseNativeSendMessageProgressEvent(payload)
}

// Promise wrappers around native calls: each one hands a success and an error callback to the native
// call, parses the native string response, and rejects with code -1 when the response can't be used.
fun resolveNumberNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<Number> {
    // The promise settles once, from whichever callback the driver calls first.
    return UTSPromise<Number>(fun(resolve: ((Number) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke(fun(data: String) {
            // A valid non-empty number such as "7" or "-1.5e2" resolves as a Number. Text such as
            // "abc" rejects with -1 and includes the reply.
            if (!isValidNativeNumberValue(data)) {
                rejectNativeError(reject, -1, "${apiName} returned invalid number response: ${data}")
                return
            }
            // The parsed value comes from parseFloat, so "07" resolves to 7.
            resolve(parseNativeNumberValue(data)!!)
        }, { errCode, errMsg ->
            rejectNativeError(
                reject,
                errCode,
                errMsg
            )
        })
    })
}
/**
 * Only the exact texts true and false pass. Anything else rejects with -1.
 */
fun resolveBooleanNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<Boolean> {
    return UTSPromise<Boolean>(fun(resolve: ((Boolean) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke(fun(data: String) {
            if (!isValidNativeBooleanValue(data)) {
                rejectNativeError(reject, -1, "${apiName} returned invalid boolean response: ${data}")
                return
            }
            resolve(parseNativeBooleanValue(data))
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * The reply must be a JSON array of strings. For example "[]" resolves to an empty array.
 */
fun resolveStringListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<UTSArray<String>> {
    return UTSPromise<UTSArray<String>>(fun(resolve: ((UTSArray<String>) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                // A reply shorter than two characters parses to null, and !! turns that into a -1
                // rejection.
                resolve(parseNativeStringListValue(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Delegates to parseNativeCheckFriendResult; a null result becomes a throw, and anything it
 * throws propagates to the caller.
 */
fun parseCheckFriendResult(data: String): OpenIMCheckFriendResult {
    return parseNativeCheckFriendResult(data)!!
}
/**
 * The object and bare array reply forms both work, through parseNativeCheckFriendResultCommon.
 */
fun resolveCheckFriendNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMCheckFriendResult> {
    return UTSPromise<OpenIMCheckFriendResult>(fun(resolve: ((OpenIMCheckFriendResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseCheckFriendResult(data))
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Resolves one conversation. A null parse or a throw inside the parse rejects with -1.
 */
fun resolveConversationObjectNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMConversationItem> {
    return UTSPromise<OpenIMConversationItem>(fun(resolve: ((OpenIMConversationItem) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeConversationObject(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Uses the unvalidated list result parser, so any JSON object array resolves.
 */
fun resolveConversationListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMConversationListResult> {
    return UTSPromise<OpenIMConversationListResult>(fun(resolve: ((OpenIMConversationListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeConversationListResult(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * A null result, meaning no usable user object, becomes a -1 rejection.
 */
fun resolveUserObjectNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMUserInfo> {
    return UTSPromise<OpenIMUserInfo>(fun(resolve: ((OpenIMUserInfo) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeUserObject(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Resolves any JSON object array as users, checked only on the typed path.
 */
fun resolveUserListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMUserListResult> {
    return UTSPromise<OpenIMUserListResult>(fun(resolve: ((OpenIMUserListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeUserListResult(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Resolves status lists from a JSON object array, without field checks.
 */
fun resolveUserStatusListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMUserStatusListResult> {
    return UTSPromise<OpenIMUserStatusListResult>(fun(resolve: ((OpenIMUserStatusListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeUserStatusListResult(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Friend list replies resolve through typed-then-generic parsing.
 */
fun resolveFriendListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMFriendListResult> {
    return UTSPromise<OpenIMFriendListResult>(fun(resolve: ((OpenIMFriendListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeFriendListResult(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Black list replies follow the same typed-then-generic pattern.
 */
fun resolveBlackListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMBlackListResult> {
    return UTSPromise<OpenIMBlackListResult>(fun(resolve: ((OpenIMBlackListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeBlackListResult(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Used by both friend application list calls.
 */
fun resolveFriendApplicationListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMFriendApplicationListResult> {
    return UTSPromise<OpenIMFriendApplicationListResult>(fun(resolve: ((OpenIMFriendApplicationListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeFriendApplicationListResult(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Used by every call that returns a group list.
 */
fun resolveGroupListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMGroupListResult> {
    return UTSPromise<OpenIMGroupListResult>(fun(resolve: ((OpenIMGroupListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeGroupListResult(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Used only by createGroup among the shown calls.
 */
fun resolveGroupObjectNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMGroupItem> {
    return UTSPromise<OpenIMGroupItem>(fun(resolve: ((OpenIMGroupItem) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeGroupObject(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}
/**
 * Used by getGroupMemberList, getSpecifiedGroupMembersInfo and searchGroupMembers.
 */
fun resolveGroupMemberListNative(apiName: String, invoke: ((String) -> Unit, (Number, String) -> Unit) -> Unit): UTSPromise<OpenIMGroupMemberListResult> {
    return UTSPromise<OpenIMGroupMemberListResult>(fun(resolve: ((OpenIMGroupMemberListResult) -> Unit), reject: ((Any?) -> Unit)): Unit {
        invoke({ data ->
            try {
                resolve(parseNativeGroupMemberListResult(data)!!)
            }
             catch (error: Throwable) {
                rejectNativeError(reject, -1, "${apiName} returned unparseable response: ${stringifyJSON(error)}")
            }
        }, { errCode, errMsg ->
            rejectNativeError(reject, errCode, errMsg)
        })
    })
}

/**
 * Null becomes "". Used where a request key must be present even when the caller gave nothing.
 */
fun optionalString(value: String?): String {
    return value ?: "";
}

/**
 * Null becomes false, so a missing flag is sent as an explicit false.
 */
fun optionalBoolean(value: Boolean?): Boolean {
    return value ?: false;
}

/**
 * 把以 unifile://usr 开头的 UniApp 文件路径转换为应用 external files 目录下的 Android 绝对路径。
 * 其他路径按 convert2AbsFullPath 的结果原样返回。
 */
fun normalizeAndroidLocalMediaPath(path: String): String {
    // convert2AbsFullPath runs first. Only its output is checked for the scheme prefix.
    val absolutePath = UTSAndroid.convert2AbsFullPath(path);
    val scheme = "unifile://usr";
    if (!numberEquals(absolutePath.indexOf(scheme), 0)) {
        return absolutePath;
    }
    val context = UTSAndroid.getAppContext();
    if (context == null) {
        return absolutePath;
    }
    // Either a missing context or a missing external files directory leaves the converted path as
    // it is.
    val externalFilesDir = context.getExternalFilesDir(null);
    if (externalFilesDir == null) {
        return absolutePath;
    }
    return (externalFilesDir.getAbsolutePath()) + (absolutePath.substring(scheme.length));
}

/**
 * Returns a new params object and leaves the caller's untouched.
 */
fun normalizeAndroidUploadFileParams(params: OpenIMUploadFileParams): OpenIMUploadFileParams {
    val normalized = OpenIMUploadFileParams(
        normalizeAndroidLocalMediaPath(params.filepath),
        params.name,
        params.contentType,
        params.uuid,
    );
    // Copied only when set, so the new object keeps whatever defaults its constructor gave for
    // missing values.
    if (params.cancelID != null) {
        normalized.cancelID = params.cancelID;
    }
    if (params.cause != null) {
        normalized.cause = params.cause;
    }
    return normalized;
}

/**
 * 提取离线推送字段。
 * 未显式传入时序列化为空对象。
 *
 * @param options SDK 输入的发送选项。
 */
fun readOfflinePushInfo(options: OpenIMSendMessageOptions): String {
    // Returns JSON text, and sendMessage quotes it again. For example null ends up as the string
    // "{}" in the request.
    if (options.offlinePushInfo != null) {
        return stringifyJSON(options.offlinePushInfo);
    }
    return "{}";
}

/**
 * 提取只在线时发送字段。
 * 选项对象存在但字段缺失时显式传递 false。
 *
 * @param options SDK 输入的发送选项。
 */
fun readIsOnlineOnly(options: OpenIMSendMessageOptions): Boolean {
    // A null flag gives false, so isOnlineOnly is always present in the request.
    if (options.isOnlineOnly != null) {
        return options.isOnlineOnly as Boolean;
    }
    return false;
}

/**
 * 提取操作 ID。
 * 未传入时发送空字符串。
 *
 * @param options SDK 输入的发送选项。
 */
fun readOperationID(options: OpenIMSendMessageOptions): String {
    // A null ID gives "". Unlike normalizeOperationID, the caller's options are the source.
    if (options.operationID != null) {
        return options.operationID as String;
    }
    return "";
}

/**
 * 把 JSON 片段追加到 argsJSON，不合并业务字段。
 * 空 payload 避免输出以逗号开头的非法 JSON。
 *
 * @param payload 已累积的 JSON 参数体。
 * @param field 单个 `"key":value` 字段。
 */
fun appendPayloadField(payload: String, field: String): String {
    // For example "" plus "a":1 gives "a":1, and then "a":1 plus "b":2 gives "a":1,"b":2.
    if (payload.length > 0) {
        return payload + "," + field;
    }
    return field;
}

/**
 * 组装好友更新 argsJSON。
 * 只写入调用方显式传入的字段。
 *
 * @param params SDK 输入的 friendUserIDs 与显式更新字段。
 */
fun stringifyUpdateFriendsPayload(params: OpenIMUpdateFriendsParams): String {
    // friendUserIDs is always written first, and the other fields follow in a fixed order when
    // set.
    var payload = "";
    payload = appendPayloadField(payload, "\"friendUserIDs\":" + (stringifyJSON(params.friendUserIDs)));
    if (params.isPinned != null) {
        payload = appendPayloadField(payload, "\"isPinned\":" + (stringifyJSON(params.isPinned)));
    }
    if (params.remark != null) {
        payload = appendPayloadField(payload, "\"remark\":" + (stringifyJSON(params.remark)));
    }
    if (params.ex != null) {
        payload = appendPayloadField(payload, "\"ex\":" + (stringifyJSON(params.ex)));
    }
    return "{" + payload + "}";
}

/**
 * 组装会话更新 argsJSON。
 * 只编码显式传入的字段。
 *
 * @param params SDK 输入的显式更新字段。
 */
fun stringifySetConversationPayload(params: OpenIMSetConversationParams): String {
    // With no fields set the result is {}. conversationID is not included here, because
    // setConversation sends it beside this payload.
    var payload = "";
    if (params.recvMsgOpt != null) {
        payload = appendPayloadField(payload, "\"recvMsgOpt\":" + (stringifyJSON(params.recvMsgOpt)));
    }
    if (params.isPinned != null) {
        payload = appendPayloadField(payload, "\"isPinned\":" + (stringifyJSON(params.isPinned)));
    }
    if (params.isPrivateChat != null) {
        payload = appendPayloadField(payload, "\"isPrivateChat\":" + (stringifyJSON(params.isPrivateChat)));
    }
    if (params.burnDuration != null) {
        payload = appendPayloadField(payload, "\"burnDuration\":" + (stringifyJSON(params.burnDuration)));
    }
    if (params.groupAtType != null) {
        payload = appendPayloadField(payload, "\"groupAtType\":" + (stringifyJSON(params.groupAtType)));
    }
    if (params.ex != null) {
        payload = appendPayloadField(payload, "\"ex\":" + (stringifyJSON(params.ex)));
    }
    return "{" + payload + "}";
}
/**
 * groupID is always written first. Each optional field is written in a fixed order when non-null.
 */
fun stringifySetGroupInfoPayload(params: OpenIMSetGroupInfoParams): String {
    var payload = "";
    payload = appendPayloadField(payload, "\"groupID\":" + (stringifyJSON(params.groupID)));
    if (params.groupName != null) {
        payload = appendPayloadField(payload, "\"groupName\":" + (stringifyJSON(params.groupName)));
    }
    if (params.notification != null) {
        payload = appendPayloadField(payload, "\"notification\":" + (stringifyJSON(params.notification)));
    }
    if (params.introduction != null) {
        payload = appendPayloadField(payload, "\"introduction\":" + (stringifyJSON(params.introduction)));
    }
    if (params.faceURL != null) {
        payload = appendPayloadField(payload, "\"faceURL\":" + (stringifyJSON(params.faceURL)));
    }
    if (params.ex != null) {
        payload = appendPayloadField(payload, "\"ex\":" + (stringifyJSON(params.ex)));
    }
    if (params.needVerification != null) {
        payload = appendPayloadField(payload, "\"needVerification\":" + (stringifyJSON(params.needVerification)));
    }
    if (params.lookMemberInfo != null) {
        payload = appendPayloadField(payload, "\"lookMemberInfo\":" + (stringifyJSON(params.lookMemberInfo)));
    }
    if (params.applyMemberFriend != null) {
        payload = appendPayloadField(payload, "\"applyMemberFriend\":" + (stringifyJSON(params.applyMemberFriend)));
    }
    return "{" + payload + "}";
}
/**
 * groupID and userID are always written. nickname, faceURL, roleLevel and ex follow when set.
 */
fun stringifySetGroupMemberInfoPayload(params: OpenIMSetGroupMemberInfoParams): String {
    var payload = "";
    payload = appendPayloadField(payload, "\"groupID\":" + (stringifyJSON(params.groupID)));
    payload = appendPayloadField(payload, "\"userID\":" + (stringifyJSON(params.userID)));
    if (params.nickname != null) {
        payload = appendPayloadField(payload, "\"nickname\":" + (stringifyJSON(params.nickname)));
    }
    if (params.faceURL != null) {
        payload = appendPayloadField(payload, "\"faceURL\":" + (stringifyJSON(params.faceURL)));
    }
    if (params.roleLevel != null) {
        payload = appendPayloadField(payload, "\"roleLevel\":" + (stringifyJSON(params.roleLevel)));
    }
    if (params.ex != null) {
        payload = appendPayloadField(payload, "\"ex\":" + (stringifyJSON(params.ex)));
    }
    return "{" + payload + "}";
}
/**
 * The success callback is the promise's resolve itself, so the reply text resolves with no check.
 * Errors go through rejectNativeError.
 */
fun resolveStringNative(invoke: (resolveFn: (result: String) -> Unit, rejectFn: (errCode: Number, errMsg: String) -> Unit) -> Unit): UTSPromise<String> {
    return UTSPromise<String>{ resolve: (result: String) -> Unit, reject: (err: Any?) -> Unit ->
		invoke(resolve, { errCode, errMsg ->
			rejectNativeError(reject, errCode, errMsg);
		});
	};
}

/**
 * Android 原生返回值统一允许空字符串表示空；非空值必须是有限数字。
 */
fun isValidNativeNumberValue(data: String): Boolean {
    if (data.isEmpty()) {
        return true;
    }
    // Accepts an optional sign, digits with an optional fraction or a bare fraction, and an
    // optional exponent. For example 12, -3.5, .5, 5. and 1e3 pass, while 1,000 and 0x1F do not.
    val numberPattern = "^[-+]?(?:[0-9]+(?:\\.[0-9]*)?|\\.[0-9]+)(?:[eE][-+]?[0-9]+)?$";
    if (!UTSRegExp(numberPattern, "").test(data)) {
        return false;
    }
    // Text like 1e400 passes the pattern but parses to Infinity, so it is rejected here.
    return isFinite(parseFloat(data));
}
/**
 * Blank input gives null. Otherwise parseFloat decides the value.
 */
fun parseNativeNumberValue(data: String): Number? {
    if (data.isEmpty()) {
        return null;
    }
    return parseFloat(data);
}

/**
 * Android 原生返回值只接受 "true" 或 "false"。
 */
fun isValidNativeBooleanValue(data: String): Boolean {
    return data == "true" || data == "false";
}
/**
 * Only the exact text true gives true.
 */
fun parseNativeBooleanValue(data: String): Boolean {
    return data == "true";
}
/**
 * The reply is trimmed before both the length check and the parse.
 */
fun parseNativeStringListValue(data: String): UTSArray<String>? {
    val trimmed = data.trim();
    // "" and single characters give null, which resolveStringListNative turns into a -1 rejection.
    if (trimmed.length < 2) {
        return null;
    }
    return JSON.parse<UTSArray<String>>(trimmed);
}
// Runs a native call and resolves the promise with the parsed group application list.
fun resolveGroupApplicationListNative(apiName: String, invoke: (onSuccess: (data: String) -> Unit, onError: (code: Number, message: String) -> Unit) -> Unit): UTSPromise<OpenIMGroupApplicationListResult> {
    // The explicit Unit values make each callback lambda return Unit as the invoke signature
    // expects.
    return UTSPromise<OpenIMGroupApplicationListResult>({ resolve, reject ->
        invoke({ data: String ->
            try {
                resolve(parseNativeGroupApplicationListResult(data)!!)
            } catch (e: Throwable) {
                rejectNativeError(reject, -1, apiName + " returned unparseable response: " + stringifyJSON(e))
            }
            Unit
        }, { code: Number, message: String ->
            rejectNativeError(reject, code, message)
            Unit
        })
    })
}
// Runs a native call and resolves the promise with the parsed message list.
fun resolveMessageListNative(apiName: String, invoke: (onSuccess: (data: String) -> Unit, onError: (code: Number, message: String) -> Unit) -> Unit): UTSPromise<OpenIMFindMessageResult> {
    // Resolves find results. A non-object reply rejects with -1.
    return UTSPromise<OpenIMFindMessageResult>({ resolve, reject ->
        invoke({ data: String ->
            try {
                resolve(parseNativeMessageListResult(data)!!)
            } catch (e: Throwable) {
                rejectNativeError(reject, -1, apiName + " returned unparseable response: " + stringifyJSON(e))
            }
            Unit
        }, { code: Number, message: String ->
            rejectNativeError(reject, code, message)
            Unit
        })
    })
}
// Runs a native call and resolves the promise with the parsed advanced history message list.
fun resolveAdvancedHistoryNative(apiName: String, invoke: (onSuccess: (data: String) -> Unit, onError: (code: Number, message: String) -> Unit) -> Unit): UTSPromise<OpenIMAdvancedHistoryMessageListResult> {
    // Resolves history lists. A non-object reply rejects with -1.
    return UTSPromise<OpenIMAdvancedHistoryMessageListResult>({ resolve, reject ->
        invoke({ data: String ->
            try {
                resolve(parseNativeAdvancedHistoryMessageList(data)!!)
            } catch (e: Throwable) {
                rejectNativeError(reject, -1, apiName + " returned unparseable response: " + stringifyJSON(e))
            }
            Unit
        }, { code: Number, message: String ->
            rejectNativeError(reject, code, message)
            Unit
        })
    })
}
/**
 * Used by both sendMessage and sendMessageNotOss. A usable message resolves, null rejects as
 * invalid data, and a throw rejects as unparseable.
 */
fun resolveSendMessageData(data: String, apiName: String, resolve: (item: OpenIMMessageItem) -> Unit, reject: (error: Any?) -> Unit) {
    try {
        val item = parseNativeMessage(data)
        if (item != null) {
            resolve(item)
            return
        }
        // Code -1 with "invalid message data" marks a reply that parsed but produced no message.
        rejectNativeError(reject, -1, apiName + " returned invalid message data")
    } catch (e: Throwable) {
        rejectNativeError(reject, -1, apiName + " returned unparseable message data: " + stringifyJSON(e))
    }
}

/**
 * Any parse error gives null, so callers get either a list or null.
 */
fun parseNativeJSONObjectListData(data: String): UTSArray<UTSJSONObject>? {
    try {
        return JSON.parse<UTSArray<UTSJSONObject>>(data);
    }
    catch (e: Throwable) {
        return null;
    }
}
/**
 * No try here. A throw from JSON.parse goes to the caller.
 */
fun parseNativeConversationItemData(data: String): OpenIMConversationItem? {
    return JSON.parse<OpenIMConversationItem>(data);
}
fun parseNativeConversationListData(data: String): UTSArray<OpenIMConversationItem>? {
    return JSON.parse<UTSArray<OpenIMConversationItem>>(data);
}
fun parseNativeUserInfoData(data: String): OpenIMUserInfo? {
    return JSON.parse<OpenIMUserInfo>(data);
}
fun parseNativeUserInfoListData(data: String): UTSArray<OpenIMUserInfo>? {
    return JSON.parse<UTSArray<OpenIMUserInfo>>(data);
}
fun parseNativeFriendUserListData(data: String): UTSArray<OpenIMFriendUserItem>? {
    return JSON.parse<UTSArray<OpenIMFriendUserItem>>(data);
}
fun parseNativeBlackUserListData(data: String): UTSArray<OpenIMBlackUserItem>? {
    return JSON.parse<UTSArray<OpenIMBlackUserItem>>(data);
}
fun parseNativeGroupData(data: String): OpenIMGroupItem? {
    return JSON.parse<OpenIMGroupItem>(data);
}
fun parseNativeGroupListData(data: String): UTSArray<OpenIMGroupItem>? {
    return JSON.parse<UTSArray<OpenIMGroupItem>>(data);
}
fun parseNativeGroupMemberListData(data: String): UTSArray<OpenIMGroupMemberItem>? {
    return JSON.parse<UTSArray<OpenIMGroupMemberItem>>(data);
}
fun parseNativeFriendApplicationListData(data: String): UTSArray<OpenIMFriendApplicationItem>? {
    return JSON.parse<UTSArray<OpenIMFriendApplicationItem>>(data);
}
fun parseNativeGroupApplicationListData(data: String): UTSArray<OpenIMGroupApplicationItem>? {
    return JSON.parse<UTSArray<OpenIMGroupApplicationItem>>(data);
}
/**
 * Errors give null rather than throwing.
 */
fun parseNativeMessageData(data: String): OpenIMMessageItem? {
    try {
        return JSON.parse<OpenIMMessageItem>(data);
    }
    catch (e: Throwable) {
        return null;
    }
}
fun parseNativeMessageListData(data: String): UTSArray<OpenIMMessageItem>? {
    try {
        return JSON.parse<UTSArray<OpenIMMessageItem>>(data);
    }
    catch (e: Throwable) {
        return null;
    }
}
fun parseNativeAdvancedHistoryMessageListData(data: String): OpenIMAdvancedHistoryMessageListResult? {
    try {
        return JSON.parse<OpenIMAdvancedHistoryMessageListResult>(data);
    }
    catch (e: Throwable) {
        return null;
    }
}
/**
 * No try here. A failed parse throws to the caller.
 */
fun parseNativeStringListData(data: String): UTSArray<String>? {
    return JSON.parse<UTSArray<String>>(data);
}
