package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray

/**
 * Each event has a handler array and a String array beside it, both empty at start. As top-level
 * vars they can be reassigned whole, not just mutated, so code that matches a handler to an ID by
 * position has to change both arrays together.
 */
var onConnectingHandlers: UTSArray<() -> Unit> = UTSArray()
var onConnectingHandlerIDs: UTSArray<String> = UTSArray()
var onConnectSuccessHandlers: UTSArray<() -> Unit> = UTSArray()
var onConnectSuccessHandlerIDs: UTSArray<String> = UTSArray()
/**
 * Failure handlers take a Number and a String; onUserTokenInvalid uses the same shape.
 */
var onConnectFailedHandlers: UTSArray<(Number, String) -> Unit> = UTSArray()
var onConnectFailedHandlerIDs: UTSArray<String> = UTSArray()
var onKickedOfflineHandlers: UTSArray<() -> Unit> = UTSArray()
var onKickedOfflineHandlerIDs: UTSArray<String> = UTSArray()
var onUserTokenExpiredHandlers: UTSArray<() -> Unit> = UTSArray()
var onUserTokenExpiredHandlerIDs: UTSArray<String> = UTSArray()
var onUserTokenInvalidHandlers: UTSArray<(Number, String) -> Unit> = UTSArray()
var onUserTokenInvalidHandlerIDs: UTSArray<String> = UTSArray()
var onRecvNewMessageHandlers: UTSArray<(OpenIMMessageItem) -> Unit> = UTSArray()
var onRecvNewMessageHandlerIDs: UTSArray<String> = UTSArray()
var onRecvOfflineNewMessageHandlers: UTSArray<(OpenIMMessageItem) -> Unit> = UTSArray()
var onRecvOfflineNewMessageHandlerIDs: UTSArray<String> = UTSArray()
var onRecvOnlineOnlyMessageHandlers: UTSArray<(OpenIMMessageItem) -> Unit> = UTSArray()
var onRecvOnlineOnlyMessageHandlerIDs: UTSArray<String> = UTSArray()
var onMsgDeletedHandlers: UTSArray<(OpenIMMessageItem) -> Unit> = UTSArray()
var onMsgDeletedHandlerIDs: UTSArray<String> = UTSArray()
var onNewRecvMessageRevokedHandlers: UTSArray<(OpenIMMessageRevokedItem) -> Unit> = UTSArray()
var onNewRecvMessageRevokedHandlerIDs: UTSArray<String> = UTSArray()
var onRecvC2CReadReceiptHandlers: UTSArray<(OpenIMMessageReceiptListResult) -> Unit> = UTSArray()
var onRecvC2CReadReceiptHandlerIDs: UTSArray<String> = UTSArray()
/**
 * The plural events pass one OpenIMMessageListResult per call, while the singular ones above pass
 * a single OpenIMMessageItem.
 */
var onRecvNewMessagesHandlers: UTSArray<(OpenIMMessageListResult) -> Unit> = UTSArray()
var onRecvNewMessagesHandlerIDs: UTSArray<String> = UTSArray()
var onRecvOfflineNewMessagesHandlers: UTSArray<(OpenIMMessageListResult) -> Unit> = UTSArray()
var onRecvOfflineNewMessagesHandlerIDs: UTSArray<String> = UTSArray()
var onConversationChangedHandlers: UTSArray<(OpenIMConversationListResult) -> Unit> = UTSArray()
var onConversationChangedHandlerIDs: UTSArray<String> = UTSArray()
var onConversationUserInputStatusChangedHandlers: UTSArray<(OpenIMConversationInputStatusItem) -> Unit> =
    UTSArray()
var onConversationUserInputStatusChangedHandlerIDs: UTSArray<String> = UTSArray()
var onNewConversationHandlers: UTSArray<(OpenIMConversationListResult) -> Unit> = UTSArray()
var onNewConversationHandlerIDs: UTSArray<String> = UTSArray()
/**
 * This is the only event whose handlers take a Boolean.
 */
var onSyncServerFailedHandlers: UTSArray<(Boolean) -> Unit> = UTSArray()
var onSyncServerFailedHandlerIDs: UTSArray<String> = UTSArray()
