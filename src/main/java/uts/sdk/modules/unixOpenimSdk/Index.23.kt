package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JSON
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.toDeferred
import kotlinx.coroutines.Deferred

// Helpers that turn JS parameter objects into native messages and requests, and helpers
// that parse native JSON strings into typed UTS arrays and objects.

private lateinit var createFileMessageByURL: (p1: OpenIMFileElem, p2: String) -> UTSPromise<OpenIMMessageItem>;
private lateinit var createMergerMessage: (p1: OpenIMCreateMergerMessageParams, p2: String) -> UTSPromise<OpenIMMessageItem>;
private lateinit var createForwardMessage: (p1: OpenIMMessageItem, p2: String) -> UTSPromise<OpenIMMessageItem>;
private lateinit var createFaceMessage: (p1: OpenIMCreateFaceMessageParams, p2: String) -> UTSPromise<OpenIMMessageItem>;
private lateinit var createLocationMessage: (p1: OpenIMCreateLocationMessageParams, p2: String) -> UTSPromise<OpenIMMessageItem>;
private lateinit var createCardMessage: (p1: OpenIMCardElem, p2: String) -> UTSPromise<OpenIMMessageItem>;
private lateinit var sendMessage: (p1: OpenIMSendMessageOptions) -> UTSPromise<OpenIMMessageItem>;
private lateinit var sendMessageNotOss: (p1: OpenIMSendMessageOptions) -> UTSPromise<OpenIMMessageItem>;
private lateinit var uploadFile: (p1: OpenIMUploadFileParams, p2: String) -> UTSPromise<OpenIMUploadFileResult>;
private lateinit var uploadLogs: (p1: OpenIMUploadLogsParams, p2: String) -> UTSPromise<String>;

/**
 * Each ByJs wrapper calls one of the lateinit function values above. If that value was never
 * assigned, the call throws UninitializedPropertyAccessException instead of returning a failed
 * Deferred. Fields are copied by position, so their order must follow the native constructor's
 * parameter order.
 */
suspend fun createFileMessageByURLByJs(params: OpenIMFileElemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    val result = createFileMessageByURL(OpenIMFileElem(params.filePath, params.uuid, params.sourceUrl, params.fileName, params.fileSize), operationID);
    return result.toDeferred();
}
suspend fun createMergerMessageByJs(params: OpenIMCreateMergerMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    val result = createMergerMessage(OpenIMCreateMergerMessageParams(params.messageList, params.title, params.abstractList), operationID);
    return result.toDeferred();
}
suspend fun createForwardMessageByJs(message: OpenIMMessageItemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // The whole message is rebuilt from its JSON form argument by argument. A field added to
    // OpenIMMessageItem must be inserted here at the same position it has in the constructor.
    val result = createForwardMessage(OpenIMMessageItem(message.clientMsgID, message.serverMsgID, message.createTime, message.sendTime, message.sessionType, message.sendID, message.recvID, message.msgFrom, message.contentType, message.senderPlatformID, message.senderNickname, message.senderFaceUrl, message.groupID, message.content, message.seq, message.isRead, message.status, message.offlinePush, message.attachedInfo, message.ex, message.localEx, message.textElem, message.cardElem, message.pictureElem, message.soundElem, message.videoElem, message.fileElem, message.mergeElem, message.atTextElem, message.faceElem, message.locationElem, message.customElem, message.quoteElem, message.notificationElem, message.advancedTextElem, message.typingElem, message.attachedInfoElem), operationID);
    return result.toDeferred();
}
suspend fun createFaceMessageByJs(params: OpenIMCreateFaceMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    val result = createFaceMessage(OpenIMCreateFaceMessageParams(params.index, params.data), operationID);
    return result.toDeferred();
}
suspend fun createLocationMessageByJs(params: OpenIMCreateLocationMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    val result = createLocationMessage(OpenIMCreateLocationMessageParams(params.descriptionText, params.longitude, params.latitude), operationID);
    return result.toDeferred();
}
suspend fun createCardMessageByJs(card: OpenIMCardElemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    val result = createCardMessage(OpenIMCardElem(card.userID, card.nickname, card.faceURL, card.ex), operationID);
    return result.toDeferred();
}
/**
 * Unlike the create wrappers, the operation ID travels inside the options object rather than as a
 * separate argument. The same holds for sendMessageNotOssByJs below.
 */
suspend fun sendMessageByJs(options: OpenIMSendMessageOptionsJSONObject): Deferred<OpenIMMessageItem> {
    val result = sendMessage(OpenIMSendMessageOptions(options.operationID, options.message, options.recvID, options.groupID, options.offlinePushInfo, options.isOnlineOnly));
    return result.toDeferred();
}
suspend fun sendMessageNotOssByJs(options: OpenIMSendMessageOptionsJSONObject): Deferred<OpenIMMessageItem> {
    val result = sendMessageNotOss(OpenIMSendMessageOptions(options.operationID, options.message, options.recvID, options.groupID, options.offlinePushInfo, options.isOnlineOnly));
    return result.toDeferred();
}
suspend fun uploadFileByJs(params: OpenIMUploadFileParamsJSONObject, operationID: String): Deferred<OpenIMUploadFileResult> {
    val result = uploadFile(OpenIMUploadFileParams(params.filepath, params.name, params.contentType, params.uuid, params.cancelID, params.cause), operationID);
    return result.toDeferred();
}
suspend fun uploadLogsByJs(params: OpenIMUploadLogsParamsJSONObject, operationID: String): Deferred<String> {
    val result = uploadLogs(OpenIMUploadLogsParams(params.line, params.ex), operationID);
    return result.toDeferred();
}

/**
 * Any Throwable from JSON.parse becomes null. A null result therefore does not tell the caller
 * whether the string was malformed or simply held no array.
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
 * There is no try/catch here or in the other parsers without one. Anything JSON.parse throws
 * reaches the caller, while the message parsers below turn such failures into null.
 */
fun parseNativeConversationItemData(data: String): OpenIMConversationItem? {
    val res: OpenIMConversationItem? = JSON.parse<OpenIMConversationItem>(data);
    return res as OpenIMConversationItem?;
}
fun parseNativeConversationListData(data: String): UTSArray<OpenIMConversationItem>? {
    return JSON.parse<UTSArray<OpenIMConversationItem>>(data);
}
fun parseNativeUserInfoData(data: String): OpenIMUserInfo? {
    val res: OpenIMUserInfo? = JSON.parse<OpenIMUserInfo>(data);
    return res as OpenIMUserInfo?;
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
    val res: OpenIMGroupItem? = JSON.parse<OpenIMGroupItem>(data);
    return res as OpenIMGroupItem?;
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
 * Like the object-list parser, a parse failure is swallowed and returned as null. Callers must
 * treat null as "unusable payload" rather than expect an exception.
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
/**
 * The result wraps a message list together with its paging data. Parsing it as a plain message
 * array would not match this shape.
 */
fun parseNativeAdvancedHistoryMessageListData(data: String): OpenIMAdvancedHistoryMessageListResult? {
    try {
        return JSON.parse<OpenIMAdvancedHistoryMessageListResult>(data);
    }
    catch (e: Throwable) {
        return null;
    }
}
fun parseNativeStringListData(data: String): UTSArray<String>? {
    return JSON.parse<UTSArray<String>>(data);
}
