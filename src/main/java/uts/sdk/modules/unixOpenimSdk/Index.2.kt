package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uniapp.UniError
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.compareTo
import io.dcloud.uts.parseFloat

fun driverCallAsync(
  callableID: Number,
  operationID: String,
  requestJSON: String,
  resolve: (String) -> Unit,
  reject: (Number, String) -> Unit
) {
  OpenIMCoreAdapter.callAsync(callableID, operationID, requestJSON, resolve, reject)
}

fun driverCallSync(
  callableID: Number,
  operationID: String,
  requestJSON: String
): String {
  return OpenIMCoreAdapter.callSync(callableID, operationID, requestJSON)
}

fun driverBindEventSink(sink: (String, String, Number, String) -> Unit) {
  OpenIMCoreAdapter.bindEventSink(sink)
}

fun normalizeOperationID(operationID: String?): String {
  // A null operation ID becomes the empty string.
  return if (operationID != null) operationID else ""
}

fun stringifyJSON(value: Any?): String {
  // Uses "{}" when stringify gives null, so callers always receive text.
  return JSON.stringify(value) ?: "{}"
}

fun rejectNativeError(reject: (Any?) -> Unit, errCode: Number, errMsg: String) {
  // Every rejection carries the module name as the error subject.
  reject(UniError("unix-openim-sdk", errCode, errMsg))
}

/**
 * Looks through the key list instead of reading the value, so a key that is present with a null
 * value still counts as present.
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

fun readNativeValue(value: Any?, key: String): Any? {
  // Gives null both when the key is absent and when value is not an object, so callers cannot tell
  // these cases apart.
  if (value is UTSJSONObject && hasNativeKey(value, key)) {
    return value[key]
  }
  return null
}

fun stringifyNativeValue(value: Any?): String? {
  if (value == null) {
    return null
  }
  val raw = JSON.stringify(value) ?: return null
  return raw
}

fun parseObjectFromValue(
  value: Any?,
  helpers: NativeParserHelpers
): UTSJSONObject? {
  val raw = stringifyNativeValue(value) ?: return null
  val parsed = helpers.parseNativeAny(raw)
  // A parsed array or scalar is not an object and gives null.
  if (parsed is UTSJSONObject) {
    return parsed
  }
  return null
}

fun parseNativeUploadFileResultCommon(data: String, helpers: NativeParserHelpers): OpenIMUploadFileResult? {
  val parsed = helpers.parseNativeAny(data)
  // Only a top-level JSON object gives a result. Arrays, scalars and text that does not parse give
  // null, and the progress parsers below follow the same rule.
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

fun parseNativeUploadFileProgressEventCommon(data: String, helpers: NativeParserHelpers): OpenIMUploadFileProgressEvent? {
  val parsed = helpers.parseNativeAny(data)
  if (parsed is UTSJSONObject) {
    return OpenIMUploadFileProgressEvent(
      progress = helpers.readNumberParam(parsed, "progress")
    )
  }
  return null
}

fun parseNativeUploadLogsProgressEventCommon(data: String, helpers: NativeParserHelpers): OpenIMUploadLogsProgressEvent? {
  val parsed = helpers.parseNativeAny(data)
  if (parsed is UTSJSONObject) {
    return OpenIMUploadLogsProgressEvent(
      progress = helpers.readNumberParam(parsed, "progress")
    )
  }
  return null
}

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

fun parseNativeConversationItem(
  item: UTSJSONObject,
  helpers: NativeParserHelpers
): OpenIMConversationItem {
  return OpenIMConversationItem(
    conversationID = helpers.readStringParam(item, "conversationID"),
    conversationType = helpers.readNumberParam(item, "conversationType") as Number,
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

fun isValidParsedConversation(conversation: OpenIMConversationItem, helpers: NativeParserHelpers): Boolean {
  // Stringifies the typed object and parses it back, so the check sees only the fields that
  // actually came through. A null at any step counts as invalid.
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

fun parseNativeConversationList(data: String, helpers: NativeParserHelpers): UTSArray<OpenIMConversationItem>? {
  // The typed list parser runs first. Only a null from it leads to building each item from a
  // generic object list.
  val parsed = helpers.parseNativeConversationListData(data)
  if (parsed != null) {
    return parsed
  }
  return parseNativeConversationListFallback(data, helpers)
}

fun parseNativeConversationEventListCommon(
  data: String,
  helpers: NativeParserHelpers
): OpenIMConversationListResult? {
  val parsed = parseNativeConversationList(data, helpers)
  // One invalid item rejects the whole event list. parseNativeConversationListResultCommon returns
  // the same parsed list without this check.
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
  val parsed = helpers.parseNativeConversationItemData(data)
  // The typed parse is kept only when all its required numeric fields are present. Otherwise the
  // object is rebuilt field by field from the raw JSON, and that result is not checked again.
  if (parsed != null && isValidParsedConversation(parsed, helpers)) {
    return parsed
  }
  val value = helpers.parseNativeAny(data)
  if (value is UTSJSONObject) {
    return parseNativeConversationItem(value, helpers)
  }
  return null
}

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

fun isValidParsedUser(user: OpenIMUserInfo, helpers: NativeParserHelpers): Boolean {
  val parsed = parseObjectFromValue(user, helpers) ?: return false
  return helpers.isOptionalNumberField(parsed, "createTime") &&
    helpers.isOptionalNumberField(parsed, "globalRecvMsgOpt")
}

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

fun parseNativeUserListResultCommon(data: String, helpers: NativeParserHelpers): OpenIMUserListResult? {
  val parsed = helpers.parseNativeUserInfoListData(data)
  // A typed list is dropped if any createTime or globalRecvMsgOpt fails the optional-number check,
  // and the list is then rebuilt item by item. The rebuilt list is not checked.
  if (parsed != null && isValidParsedUserList(parsed, helpers)) {
    return OpenIMUserListResult(
      users = parsed
    )
  }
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
  val raw = stringifyNativeValue(value) ?: return UTSArray<Number>()
  val text = raw.trim()
  // Text shorter than two characters has no room for an opening and a closing character, so it
  // gives an empty list.
  if (text.length < 2) {
    return UTSArray<Number>()
  }
  // Drops the first and last characters whatever they are, so "[3, 5]" leaves the body "3, 5" and
  // gives [3, 5], while "[]" leaves an empty body and an empty list.
  val body = text.substring(1, text.length - 1)
  if (body.length == 0) {
    return UTSArray<Number>()
  }
  val result = UTSArray<Number>()
  body.split(",").forEach { token ->
    result.push(parseFloat(token.trim()))
  }
  return result
}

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

fun parseNativeUserObjectCommon(data: String, helpers: NativeParserHelpers): OpenIMUserInfo? {
  val parsed = helpers.parseNativeUserInfoData(data)
  if (parsed != null && isValidParsedUser(parsed, helpers)) {
    return parsed
  }
  val value = helpers.parseNativeAny(data)
  // The fallback object must have a userID. Any other JSON object gives null.
  if (value is UTSJSONObject && helpers.isRequiredField(value, "userID")) {
    return parseNativeUserItem(value, helpers)
  }
  return null
}

fun isNativeJSONArrayText(data: String): Boolean {
  val text = data.trim()
  // The length check makes "[" and "]" two separate positions, so "[]" passes and "[" fails.
  return text.length >= 2 && text.substring(0, 1) == "[" && text.substring(text.length - 1, text.length) == "]"
}

fun parseNativeJSONObjectListValue(value: Any?, helpers: NativeParserHelpers): UTSArray<UTSJSONObject>? {
  val raw = stringifyNativeValue(value) ?: return null
  // Text that is not an array gives null before the list parser sees it.
  if (!isNativeJSONArrayText(raw)) {
    return null
  }
  return helpers.parseNativeJSONObjectListData(raw)
}

fun parseNativeCheckFriendItem(
  item: UTSJSONObject,
  helpers: NativeParserHelpers
): OpenIMCheckFriendResultItem? {
  // An item missing userID or result gives null instead of an item with empty fields.
  if (!helpers.isRequiredField(item, "userID") || !helpers.isRequiredField(item, "result")) {
    return null
  }
  return OpenIMCheckFriendResultItem(
    userID = helpers.readStringParam(item, "userID"),
    result = helpers.readNumberParam(item, "result")
  )
}
