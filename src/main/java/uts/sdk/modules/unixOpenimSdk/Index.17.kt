package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSPromise

/**
 * These entry points are lateinit: reading one before it is assigned throws
 * UninitializedPropertyAccessException. The private setter means only this file can assign them.
 */
lateinit var initSDK: (OpenIMInitConfig, String) -> UTSPromise<Boolean>
    private set
lateinit var login: (String, String, String) -> UTSPromise<String>
    private set
lateinit var logout: (String) -> UTSPromise<String>
    private set
lateinit var getLoginStatus: (String) -> UTSPromise<Number>
    private set
lateinit var getLoginUserID: () -> UTSPromise<String>
    private set
/**
 * Unlike the promise-based entries, this returns synchronously.
 */
lateinit var getSdkVersion: () -> String
    private set
lateinit var getOpenIMDataPath: () -> String
    private set
/**
 * Returns nothing, so callers get no success or failure signal from this call.
 */
lateinit var unInitSDK: (String) -> Unit
    private set
lateinit var getAllConversationList: (String) -> UTSPromise<OpenIMConversationListResult>
    private set
lateinit var getOneConversation: (OpenIMGetOneConversationParams, String) -> UTSPromise<OpenIMConversationItem>
    private set
lateinit var getAdvancedHistoryMessageList: (OpenIMGetAdvancedHistoryMessageListParams, String) -> UTSPromise<OpenIMAdvancedHistoryMessageListResult>
    private set
// Runs a native call and resolves the promise with the parsed group application list.
fun resolveGroupApplicationListNative(apiName: String, invoke: (onSuccess: (data: String) -> Unit, onError: (code: Number, message: String) -> Unit) -> Unit): UTSPromise<OpenIMGroupApplicationListResult> {
    // The native call reports through exactly one of the two callbacks. Native error codes pass
    // through unchanged, and -1 marks a local parse failure.
    return UTSPromise<OpenIMGroupApplicationListResult>({ resolve, reject ->
        invoke({ data: String ->
            try {
                // resolve sits inside the try, so anything thrown while parsing (or by resolve
                // itself) turns into a rejection rather than escaping into the native callback.
                resolve(parseNativeGroupApplicationListResult(data))
            } catch (e: Throwable) {
                // Example: apiName "getGroupApplicationListAsRecipient" yields
                // "getGroupApplicationListAsRecipient returned unparseable response: " plus the
                // stringified throwable.
                rejectNativeError(reject, -1, apiName + " returned unparseable response: " + stringifyJSON(e))
            }
            // The lambda is typed to return Unit, so this keeps the branch result explicit
            // whatever rejectNativeError returns.
            Unit
        }, { code: Number, message: String ->
            rejectNativeError(reject, code, message)
            Unit
        })
    })
}
// Runs a native call and resolves the promise with the parsed message list.
fun resolveMessageListNative(apiName: String, invoke: (onSuccess: (data: String) -> Unit, onError: (code: Number, message: String) -> Unit) -> Unit): UTSPromise<OpenIMFindMessageResult> {
    // Same contract as the group application helper: native codes are forwarded, and parse
    // failures reject with -1 and a message prefixed by apiName.
    return UTSPromise<OpenIMFindMessageResult>({ resolve, reject ->
        invoke({ data: String ->
            try {
                resolve(parseNativeMessageListResult(data))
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
    // Same contract as the other resolve helpers, here producing the advanced history list type.
    return UTSPromise<OpenIMAdvancedHistoryMessageListResult>({ resolve, reject ->
        invoke({ data: String ->
            try {
                resolve(parseNativeAdvancedHistoryMessageList(data))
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
 * Resolves with the parsed message, or rejects with code -1 on failure. A null parse result and a
 * thrown parse error get different messages, so callers can tell a well-formed but empty payload
 * from malformed text.
 */
fun resolveSendMessageData(data: String, apiName: String, resolve: (item: OpenIMMessageItem) -> Unit, reject: (error: Any) -> Unit) {
    try {
        val item = parseNativeMessage(data)
        if (item != null) {
            resolve(item)
            // Without this return the rejection below would also run after a successful resolve.
            return
        }
        rejectNativeError(reject, -1, apiName + " returned invalid message data")
    } catch (e: Throwable) {
        // Example: apiName "sendMessage" and a parse exception give "sendMessage returned
        // unparseable message data: " followed by the stringified error.
        rejectNativeError(reject, -1, apiName + " returned unparseable message data: " + stringifyJSON(e))
    }
}
/**
 * Removes only the single handler tied to this subscription. Keep the object returned by the on*
 * registration to be able to call this.
 */
fun off(subscription: OpenIMSDKEventSubscription) {
    offSDKEvent(subscription)
}
/**
 * Removes every handler registered under eventName, including ones added by other callers.
 */
fun offAll(eventName: String) {
    offAllSDKEvents(eventName)
}
/**
 * Each on* wrapper returns the subscription from its event registration. Handlers stay registered
 * until off or offAll removes them.
 */
fun onConnecting(handler: () -> Unit): OpenIMSDKEventSubscription {
    return onConnectingEvent(handler)
}
fun onConnectSuccess(handler: () -> Unit): OpenIMSDKEventSubscription {
    return onConnectSuccessEvent(handler)
}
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
 * The plural variant delivers a whole batch as one list result, while onRecvNewMessage receives
 * single items.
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
/**
 * The boolean argument is named reinstalled. The three sync lifecycle events below share this
 * signature, and progress reports a Number instead.
 */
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
