package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.utsArrayOf

var onSyncServerFailedHandlerIDs: UTSArray<String> = utsArrayOf()
/**
 * These are top-level vars, so each list is one module-wide state shared by every caller. Each
 * list starts empty. Because it is a var, the whole array can be replaced as well as changed in
 * place, so code should read the current reference rather than keep an old one.
 */
var onSyncServerFinishHandlers: UTSArray<(_: Boolean) -> Unit> = utsArrayOf()
var onSyncServerFinishHandlerIDs: UTSArray<String> = utsArrayOf()
/**
 * The callback takes Number, so any Number subtype such as Int or Double fits this callback type.
 */
var onSyncServerProgressHandlers: UTSArray<(_: Number) -> Unit> = utsArrayOf()
var onSyncServerProgressHandlerIDs: UTSArray<String> = utsArrayOf()
var onSyncServerStartHandlers: UTSArray<(_: Boolean) -> Unit> = utsArrayOf()
var onSyncServerStartHandlerIDs: UTSArray<String> = utsArrayOf()
/**
 * The handler type fixes the event payload. Handlers here receive an
 * OpenIMSendMessageProgressEvent.
 */
var onSendMessageProgressHandlers: UTSArray<(_: OpenIMSendMessageProgressEvent) -> Unit> = utsArrayOf()
var onSendMessageProgressHandlerIDs: UTSArray<String> = utsArrayOf()
var onUploadFileProgressHandlers: UTSArray<(_: OpenIMUploadFileProgressEvent) -> Unit> = utsArrayOf()
var onUploadFileProgressHandlerIDs: UTSArray<String> = utsArrayOf()
var onUploadLogsProgressHandlers: UTSArray<(_: OpenIMUploadLogsProgressEvent) -> Unit> = utsArrayOf()
var onUploadLogsProgressHandlerIDs: UTSArray<String> = utsArrayOf()
var onTotalUnreadMessageCountChangedHandlers: UTSArray<(_: Number) -> Unit> = utsArrayOf()
var onTotalUnreadMessageCountChangedHandlerIDs: UTSArray<String> = utsArrayOf()
var onRecvCustomBusinessMessageHandlers: UTSArray<(_: String) -> Unit> = utsArrayOf()
var onRecvCustomBusinessMessageHandlerIDs: UTSArray<String> = utsArrayOf()
var onBlackAddedHandlers: UTSArray<(_: OpenIMBlackUserItem) -> Unit> = utsArrayOf()
var onBlackAddedHandlerIDs: UTSArray<String> = utsArrayOf()
var onBlackDeletedHandlers: UTSArray<(_: OpenIMBlackUserItem) -> Unit> = utsArrayOf()
var onBlackDeletedHandlerIDs: UTSArray<String> = utsArrayOf()
var onFriendAddedHandlers: UTSArray<(_: OpenIMFriendUserItem) -> Unit> = utsArrayOf()
var onFriendAddedHandlerIDs: UTSArray<String> = utsArrayOf()
var onFriendApplicationAcceptedHandlers: UTSArray<(_: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf()
var onFriendApplicationAcceptedHandlerIDs: UTSArray<String> = utsArrayOf()
var onFriendApplicationAddedHandlers: UTSArray<(_: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf()
var onFriendApplicationAddedHandlerIDs: UTSArray<String> = utsArrayOf()
var onFriendApplicationDeletedHandlers: UTSArray<(_: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf()
var onFriendApplicationDeletedHandlerIDs: UTSArray<String> = utsArrayOf()
var onFriendApplicationRejectedHandlers: UTSArray<(_: OpenIMFriendApplicationItem) -> Unit> = utsArrayOf()
var onFriendApplicationRejectedHandlerIDs: UTSArray<String> = utsArrayOf()
var onFriendDeletedHandlers: UTSArray<(_: OpenIMFriendUserItem) -> Unit> = utsArrayOf()
var onFriendDeletedHandlerIDs: UTSArray<String> = utsArrayOf()
var onFriendInfoChangedHandlers: UTSArray<(_: OpenIMFriendUserItem) -> Unit> = utsArrayOf()
var onFriendInfoChangedHandlerIDs: UTSArray<String> = utsArrayOf()
