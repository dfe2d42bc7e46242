package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JSON
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toLowerCase
import io.dcloud.uts.utsArrayOf

// Parsers that turn native SDK payloads into typed results, path and init-config normalisation,
// and value-type checks.

var onConnectingHandlers: UTSArray<() -> Unit> = utsArrayOf()

/**
 * Returns null unless the payload is a JSON object. A missing totalCount becomes 0.
 */
internal fun parseNativeSearchMessageResultCommon(data: String, helpers: NativeParserHelpers): OpenIMSearchMessageResult? {
	val parsed = helpers.parseNativeAny(data)
	if (!(parsed is UTSJSONObject)) {
		return null
	}
	val searchResultItems = utsArrayOf<OpenIMSearchMessageResultItem>()
	parseNativeJSONObjectList(readNativeValue(parsed, "searchResultItems"), helpers).forEach(fun(item){
		searchResultItems.push(parseNativeFindMessageResultItem(item, helpers))
	}
	)
	return OpenIMSearchMessageResult(totalCount = helpers.readNumberParam(parsed, "totalCount"), searchResultItems = searchResultItems)
}

internal fun parseNativeMessageRevokedCommon(data: String, helpers: NativeParserHelpers): OpenIMMessageRevokedItem? {
	val parsed = helpers.parseNativeAny(data)
	if (!(parsed is UTSJSONObject)) {
		return null
	}
	// Only these four fields are mandatory. The rest fall back to "", 0 or false when absent or of
	// the wrong type.
	if (!(helpers.isRequiredField(parsed, "clientMsgID") && helpers.isRequiredField(parsed, "revokeTime") && helpers.isRequiredField(parsed, "sessionType") && helpers.isRequiredField(parsed, "seq"))) {
		return null
	}
	return OpenIMMessageRevokedItem(revokerID = helpers.readStringParam(parsed, "revokerID"), revokerRole = helpers.readNumberParam(parsed, "revokerRole"), clientMsgID = helpers.readStringParam(parsed, "clientMsgID"), revokerNickname = helpers.readStringParam(parsed, "revokerNickname"), revokeTime = helpers.readNumberParam(parsed, "revokeTime"), sourceMessageSendTime = helpers.readNumberParam(parsed, "sourceMessageSendTime"), sourceMessageSendID = helpers.readStringParam(parsed, "sourceMessageSendID"), sourceMessageSenderNickname = helpers.readStringParam(parsed, "sourceMessageSenderNickname"), sessionType = helpers.readNumberParam(parsed, "sessionType") as Number, seq = helpers.readNumberParam(parsed, "seq"), ex = helpers.readStringParam(parsed, "ex"), isAdminRevoke = helpers.readBooleanParam(parsed, "isAdminRevoke"))
}

internal fun parseNativeMessageReceiptItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMMessageReceiptItem {
	return OpenIMMessageReceiptItem(groupID = helpers.readStringParam(item, "groupID"), userID = helpers.readStringParam(item, "userID"), msgIDList = parseNativeStringList(readNativeValue(item, "msgIDList"), helpers), readTime = helpers.readNumberParam(item, "readTime"), msgFrom = helpers.readNumberParam(item, "msgFrom"), contentType = helpers.readNumberParam(item, "contentType") as Number, sessionType = helpers.readNumberParam(item, "sessionType") as Number)
}

/**
 * Every receipt must have userID, readTime, contentType and sessionType; one bad entry makes the
 * whole result null rather than a shorter list.
 */
internal fun parseNativeMessageReceiptListCommon(data: String, helpers: NativeParserHelpers): OpenIMMessageReceiptListResult? {
	val parsed = helpers.parseNativeJSONObjectListData(data)
	if (parsed == null) {
		return null
	}
	val receipts = utsArrayOf<OpenIMMessageReceiptItem>()
	var isValid = true
	// Returning from this anonymous function only skips the current item, so later items are still
	// parsed. The isValid flag then discards the whole list.
	parsed.forEach(fun(item){
		if (!(helpers.isRequiredField(item, "userID") && helpers.isRequiredField(item, "readTime") && helpers.isRequiredField(item, "contentType") && helpers.isRequiredField(item, "sessionType"))) {
			isValid = false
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

/**
 * Only the exact strings "3" and "2" map to themselves. Anything else, including "" or " 3",
 * yields 1.
 */
internal fun parseNativeLoginStatusCommon(data: String): Number {
	if (data == "3") {
		return 3
	}
	if (data == "2") {
		return 2
	}
	return 1
}

/**
 * The app files directory is preferred, then the cache path, then "". Callers may therefore
 * receive an empty path.
 */
internal fun getDefaultWritablePath(): String {
	val context = UTSAndroid.getAppContext()
	if (context != null) {
		return context.filesDir.absolutePath
	}
	return UTSAndroid.getAppCachePath() ?: ""
}

// Empty paths and "unifile:" paths fall back to the app's own writable directory.
internal fun normalizeWritablePath(path: String?): String {
	// "unifile:" anywhere in the path triggers the fallback, not only as a prefix.
	if (path.isNullOrEmpty() || path.indexOf("unifile:") >= 0) {
		return getDefaultWritablePath()
	}
	return path
}

internal fun getOpenIMDataPathNative(): String {
	return getDefaultWritablePath()
}

internal fun normalizeInitConfig(config: OpenIMInitConfig): String {
	// A null dataDir or logFilePath is replaced with the default writable directory, so the native
	// side always gets a concrete path.
	val nativeConfig = NativeOpenIMInitConfig(platformID = config.platformID, apiAddr = config.apiAddr, wsAddr = config.wsAddr, dataDir = normalizeWritablePath(if (config.dataDir != null) config.dataDir as String else null), logFilePath = normalizeWritablePath(config.logFilePath), logLevel = config.logLevel, isLogStandardOutput = config.isLogStandardOutput, systemType = config.systemType)
	// "{}" is sent when stringify yields null, so the native init always receives a JSON object.
	return JSON.stringify(nativeConfig) ?: "{}"
}

internal fun parseNativeMessage(data: String): OpenIMMessageItem? {
	return parseNativeMessageCommon(data, getNativeParserHelpers())
}

internal fun nativeValueClassName(value: Any): String {
	return value::class.java.name
}

internal fun isNativeStringValue(value: Any): Boolean {
	return nativeValueClassName(value) == "java.lang.String"
}

internal fun isNativeBooleanValue(value: Any): Boolean {
	return nativeValueClassName(value) == "java.lang.Boolean"
}

/**
 * Matches on the exact runtime class name, so only boxed primitives, BigInteger and BigDecimal
 * count. Other Number subclasses are treated as non-numbers and read as 0.
 */
internal fun isNativeNumberValue(value: Any): Boolean {
	val className = nativeValueClassName(value)
	return className == "java.lang.Byte" || className == "java.lang.Short" || className == "java.lang.Integer" || className == "java.lang.Long" || className == "java.lang.Float" || className == "java.lang.Double" || className == "java.math.BigInteger" || className == "java.math.BigDecimal"
}

/**
 * A missing key or a non-string value reads as "", so an absent optional field and an empty one
 * look the same.
 */
internal fun readStringParam(value: Any?, key: String): String {
	val target = readNativeValue(value, key)
	return if (target != null && isNativeStringValue(target)) target.toString() else ""
}

/**
 * A missing key or a non-numeric value reads as 0. A numeric string such as "12" also gives 0.
 */
internal fun readNumberParam(value: Any?, key: String): Number {
	val target = readNativeValue(value, key)
	return if (target != null && isNativeNumberValue(target)) target as Number else 0
}

/**
 * Coerces loosely: a nonzero number is true, and a string is true only for "true" or "1" in any
 * case. So "TRUE" is true, while "yes", "0" and any other type are false.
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
		val normalized = target.toString().toLowerCase()
		return normalized == "true" || normalized == "1"
	}
	return false
}

// Returns the parsed JSON value, or the raw input when it cannot be parsed.
internal fun parseNativeAny(data: String): Any? {
	val trimmed = data.trim()
	if (trimmed.length == 0) {
		return null
	}
	try {
		return JSON.parse(trimmed)
	} catch (_: Throwable) {
		return data
	}
}

internal fun stringifyOpenIMMessage(message: OpenIMMessageItem?): String {
	return stringifyJSON(message)
}

internal fun stringifyOpenIMMessagePayload(value: Any?): String {
	return stringifyJSON(value)
}

/**
 * Checks that a key is present with the type its field expects. Parsers call this before building
 * a record, so a false result makes them return null instead of filling in defaults.
 */
internal fun isRequiredField(value: UTSJSONObject, key: String): Boolean {
	val target = readNativeValue(value, key)
	// "isRead" is tested before the null check on purpose: it may be absent, and when present it
	// may be a boolean, number or string, all of which readBooleanParam can coerce.
	if (key == "isRead") {
		return target == null || isNativeBooleanValue(target) || isNativeNumberValue(target) || isNativeStringValue(target)
	}
	if (target == null) {
		return false
	}
	// "isEnd" must be present but, like "isRead", accepts any of the three coercible types rather
	// than strictly a boolean.
	if (key == "isEnd") {
		return isNativeBooleanValue(target) || isNativeNumberValue(target) || isNativeStringValue(target)
	}
	// Keys in this list must hold a native number; a numeric string such as "5" fails. Any key not
	// listed here must hold a string. Adding a numeric field means adding its key here, or every
	// record carrying it is rejected.
	if (key == "msgDestructTime" || key == "groupType" || key == "errCode" || key == "joinTime" || key == "handleResult" || key == "maxSeq" || key == "minSeq" || key == "unreadCount" || key == "result" || key == "status" || key == "readTime" || key == "revokeTime" || key == "contentType" || key == "conversationType" || key == "sessionType" || key == "addSource" || key == "seq" || key == "type" || key == "burnDuration" || key == "groupAtType" || key == "roleLevel" || key == "notificationUpdateTime" || key == "updateUnreadCountTime" || key == "muteEndTime" || key == "reqTime" || key == "senderPlatformID" || key == "sendTime" || key == "draftTextTime" || key == "msgFrom" || key == "memberCount" || key == "createTime" || key == "handledTime" || key == "needVerification" || key == "joinSource" || key == "recvMsgOpt" || key == "lastMinSeq" || key == "lookMemberInfo" || key == "latestMsgSendTime" || key == "applyMemberFriend" || key == "handleTime") {
		return isNativeNumberValue(target)
	}
	return isNativeStringValue(target)
}

/**
 * Unlike isRequiredField, an absent key passes here, but a present key must hold a native number.
 */
internal fun isOptionalNumberField(value: UTSJSONObject, key: String): Boolean {
	val target = readNativeValue(value, key)
	return target == null || isNativeNumberValue(target)
}

internal fun getNativeParserHelpers(): NativeParserHelpers {
	return nativeParserHelpers
}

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

internal fun parseSendMessageProgress(payload: String): OpenIMSendMessageProgressEvent? {
	return parseNativeSendMessageProgressEvent(payload)
}
