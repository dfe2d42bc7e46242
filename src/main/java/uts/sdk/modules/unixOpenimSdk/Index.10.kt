package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.compareTo
import io.dcloud.uts.plus
import io.dcloud.uts.utsArrayOf

// SDK 事件统一管理：对外保持 on/off/offAll 契约，
// 驱动层投递的事件在这里统一转交 emitSDKEvent 分发。
private var nativeEventsBound = false
/**
 * Each handler array is paired by index with its ID array, so the handler at index i was
 * registered under the ID at index i. Every add, remove and clear has to touch both arrays of a
 * pair to keep that pairing.
 */
private var onConnectingHandlers: UTSArray<() -> Unit> = utsArrayOf()
private var onConnectingHandlerIDs: UTSArray<String> = utsArrayOf()
private var onConnectSuccessHandlers: UTSArray<() -> Unit> = utsArrayOf()
private var onConnectSuccessHandlerIDs: UTSArray<String> = utsArrayOf()
private var onConnectFailedHandlers: UTSArray<(errCode: Number, errMsg: String) -> Unit> = utsArrayOf()
private var onConnectFailedHandlerIDs: UTSArray<String> = utsArrayOf()
private var onKickedOfflineHandlers: UTSArray<() -> Unit> = utsArrayOf()
private var onKickedOfflineHandlerIDs: UTSArray<String> = utsArrayOf()
private var onUserTokenExpiredHandlers: UTSArray<() -> Unit> = utsArrayOf()
private var onUserTokenExpiredHandlerIDs: UTSArray<String> = utsArrayOf()
private var onUserTokenInvalidHandlers: UTSArray<(errCode: Number, errMsg: String) -> Unit> = utsArrayOf()
private var onUserTokenInvalidHandlerIDs: UTSArray<String> = utsArrayOf()
private var onRecvNewMessageHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf()
private var onRecvNewMessageHandlerIDs: UTSArray<String> = utsArrayOf()
private var onRecvOfflineNewMessageHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf()
private var onRecvOfflineNewMessageHandlerIDs: UTSArray<String> = utsArrayOf()
private var onRecvOnlineOnlyMessageHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf()
private var onRecvOnlineOnlyMessageHandlerIDs: UTSArray<String> = utsArrayOf()
private var onMsgDeletedHandlers: UTSArray<(message: OpenIMMessageItem) -> Unit> = utsArrayOf()
private var onMsgDeletedHandlerIDs: UTSArray<String> = utsArrayOf()
private var onNewRecvMessageRevokedHandlers: UTSArray<(payload: OpenIMMessageRevokedItem) -> Unit> = utsArrayOf()
private var onNewRecvMessageRevokedHandlerIDs: UTSArray<String> = utsArrayOf()
private var onRecvC2CReadReceiptHandlers: UTSArray<(receipts: OpenIMMessageReceiptListResult) -> Unit> = utsArrayOf()
private var onRecvC2CReadReceiptHandlerIDs: UTSArray<String> = utsArrayOf()
private var onRecvNewMessagesHandlers: UTSArray<(result: OpenIMMessageListResult) -> Unit> = utsArrayOf()
private var onRecvNewMessagesHandlerIDs: UTSArray<String> = utsArrayOf()
private var onRecvOfflineNewMessagesHandlers: UTSArray<(result: OpenIMMessageListResult) -> Unit> = utsArrayOf()
private var onRecvOfflineNewMessagesHandlerIDs: UTSArray<String> = utsArrayOf()
private var onConversationChangedHandlers: UTSArray<(result: OpenIMConversationListResult) -> Unit> = utsArrayOf()
private var onConversationChangedHandlerIDs: UTSArray<String> = utsArrayOf()
private var onConversationUserInputStatusChangedHandlers: UTSArray<(status: OpenIMConversationInputStatusItem) -> Unit> = utsArrayOf()
private var onConversationUserInputStatusChangedHandlerIDs: UTSArray<String> = utsArrayOf()
private var onNewConversationHandlers: UTSArray<(result: OpenIMConversationListResult) -> Unit> = utsArrayOf()
private var onNewConversationHandlerIDs: UTSArray<String> = utsArrayOf()
private var onSyncServerFailedHandlers: UTSArray<(reinstalled: Boolean) -> Unit> = utsArrayOf()
private var onSyncServerFailedHandlerIDs: UTSArray<String> = utsArrayOf()
private var onSyncServerFinishHandlers: UTSArray<(reinstalled: Boolean) -> Unit> = utsArrayOf()
private var onSyncServerFinishHandlerIDs: UTSArray<String> = utsArrayOf()
private var onSyncServerProgressHandlers: UTSArray<(progress: Number) -> Unit> = utsArrayOf()
private var onSyncServerProgressHandlerIDs: UTSArray<String> = utsArrayOf()
private var onSyncServerStartHandlers: UTSArray<(reinstalled: Boolean) -> Unit> = utsArrayOf()
private var onSyncServerStartHandlerIDs: UTSArray<String> = utsArrayOf()
private var onSendMessageProgressHandlers: UTSArray<(payload: OpenIMSendMessageProgressEvent) -> Unit> = utsArrayOf()
private var onBlackAddedHandlerIDs: UTSArray<String> = utsArrayOf()

/**
 * Calling this directly skips the nativeEventsBound check. ensureNativeEventsBound is the guarded
 * way in.
 */
fun bindNativeEvents() {
    // 驱动层事件统一转交 emitSDKEvent 分发
    driverBindEventSink { eventName, dataJson, errCode, errMsg ->
        emitSDKEvent(eventName, dataJson, errCode, errMsg)
    }
}

// 懒绑定：首次调用时才安装原生事件转发。
fun ensureNativeEventsBound() {
    // Later calls return here, so the sink is not installed a second time while the flag is true.
    if (nativeEventsBound) {
        return
    }
    bindNativeEvents()
    // The flag is set only after bindNativeEvents returns. If binding throws, the flag stays false
    // and the next call tries again instead of treating the sink as installed.
    nativeEventsBound = true
}

fun offAllSDKEvents(eventName: String) {
    // An event name with no branch here clears nothing and raises no error.
    when (eventName) {
        "onConnecting" -> {
            // Fresh arrays replace the old ones rather than emptying them, so a holder of the old
            // reference keeps its entries. Both arrays of the pair are reset together.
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

fun offSDKEvent(subscription: OpenIMSDKEventSubscription) {
    // An unknown event name falls through with no effect. Removal goes by subscription.id, so a
    // subscription whose ID is not registered leaves the handlers unchanged.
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
    // New arrays are built instead of splicing in place, so any code still holding the old array
    // references keeps seeing the entries it had.
    val newHandlers: UTSArray<() -> Unit> = utsArrayOf()
    val newIDs: UTSArray<String> = utsArrayOf()
    // i is a UTS Number. The comparison and the increment go through the imported compareTo and
    // plus operators.
    var i: Number = 0
    // The loop is bounded by the ID array, so a handler stored past the last ID is not copied.
    while (i < onConnectingHandlerIDs.length) {
        val id = onConnectingHandlerIDs[i]
        val handler = onConnectingHandlers[i]
        // An entry is dropped when its ID or handler is null or its ID matches, so every entry
        // sharing that ID goes, not only the first. With IDs ["a", "b", "a"] and subscriptionID
        // "a", only "b" and its handler remain.
        if (id != null && handler != null && id != subscriptionID) {
            newIDs.push(id)
            newHandlers.push(handler)
        }
        i += 1
    }
    // Both arrays are swapped in together so index i in the IDs still matches the handler at index
    // i. An ID that is not registered still produces fresh arrays, with the same contents.
    onConnectingHandlerIDs = newIDs
    onConnectingHandlers = newHandlers
}

/**
 * This repeats the rebuild in removeOnConnectingHandler for the connect-success pair. If one of
 * them changes, the other has to change with it.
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
