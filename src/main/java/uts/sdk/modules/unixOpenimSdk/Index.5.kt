package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.compareTo
import io.dcloud.uts.substring

/**
 * Builds the reduced message form used for quoted and merged messages. Non-object input yields
 * null. It reads no offlinePush, merge, at-text, quote, notification, advanced-text, typing or
 * attached-info element, so parsing a nested message never recurses past this level.
 */
internal fun parseNativeMessageItemRef(value: Any?, helpers: NativeParserHelpers): OpenIMMessageItemRef? {
	if (value is UTSJSONObject) {
		// The `as Number` casts on sessionType, contentType, senderPlatformID and status throw if
		// the reader yields null or a non-number, so a missing field fails the whole call instead
		// of returning null. The other numeric fields and isRead are passed through uncast.
		return OpenIMMessageItemRef(
			clientMsgID = helpers.readStringParam(value, "clientMsgID"),
			serverMsgID = helpers.readStringParam(value, "serverMsgID"),
			createTime = helpers.readNumberParam(value, "createTime"),
			sendTime = helpers.readNumberParam(value, "sendTime"),
			sessionType = helpers.readNumberParam(value, "sessionType") as Number,
			sendID = helpers.readStringParam(value, "sendID"),
			recvID = helpers.readStringParam(value, "recvID"),
			msgFrom = helpers.readNumberParam(value, "msgFrom"),
			contentType = helpers.readNumberParam(value, "contentType") as Number,
			senderPlatformID = helpers.readNumberParam(value, "senderPlatformID") as Number,
			senderNickname = helpers.readStringParam(value, "senderNickname"),
			senderFaceUrl = helpers.readStringParam(value, "senderFaceUrl"),
			groupID = helpers.readStringParam(value, "groupID"),
			content = helpers.readStringParam(value, "content"),
			seq = helpers.readNumberParam(value, "seq"),
			isRead = helpers.readBooleanParam(value, "isRead"),
			status = helpers.readNumberParam(value, "status") as Number,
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
 * Source order is kept. Entries for which parseNativeMessageItemRef returns null are left out
 * rather than stored as nulls.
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
 * multiMessage entries are parsed as references, so a merged message carries no merge element of
 * its own and nesting stops after one level.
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
 * A missing or non-object quoteMessage only leaves that field null, and the at-text element is
 * still built. The quote element handles the same case differently.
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
		var quote = parseNativeMessageItemRef(readNativeValue(value, "quoteMessage"), helpers);
		val quoteMessage = quote;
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

internal fun parseNativeTypingElem(value: Any?, helpers: NativeParserHelpers): OpenIMTypingElem? {
	if (value is UTSJSONObject) {
		return OpenIMTypingElem(
			msgTips = helpers.readStringParam(value, "msgTips")
		);
	}
	return null;
}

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

internal fun parseNativeNotificationElem(value: Any?, helpers: NativeParserHelpers): OpenIMNotificationElem? {
	if (value is UTSJSONObject) {
		return OpenIMNotificationElem(
			detail = helpers.readStringParam(value, "detail")
		);
	}
	return null;
}

/**
 * The caller must already hold an object. The same four number casts apply, and isRead is also
 * cast to Boolean, so a null for any of these throws. Each element is parsed on its own, and an
 * absent or non-object element leaves only that field null.
 */
internal fun parseNativeMessageItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMMessageItem {
	return OpenIMMessageItem(
		clientMsgID = helpers.readStringParam(item, "clientMsgID"),
		serverMsgID = helpers.readStringParam(item, "serverMsgID"),
		createTime = helpers.readNumberParam(item, "createTime"),
		sendTime = helpers.readNumberParam(item, "sendTime"),
		sessionType = helpers.readNumberParam(item, "sessionType") as Number,
		sendID = helpers.readStringParam(item, "sendID"),
		recvID = helpers.readStringParam(item, "recvID"),
		msgFrom = helpers.readNumberParam(item, "msgFrom"),
		contentType = helpers.readNumberParam(item, "contentType") as Number,
		senderPlatformID = helpers.readNumberParam(item, "senderPlatformID") as Number,
		senderNickname = helpers.readStringParam(item, "senderNickname"),
		senderFaceUrl = helpers.readStringParam(item, "senderFaceUrl"),
		groupID = helpers.readStringParam(item, "groupID"),
		content = helpers.readStringParam(item, "content"),
		seq = helpers.readNumberParam(item, "seq"),
		isRead = helpers.readBooleanParam(item, "isRead") as Boolean,
		status = helpers.readNumberParam(item, "status") as Number,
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

/**
 * Trimming first lets a padded array still be recognised by its first character. Blank input
 * yields null, and because of that check substring(0, 1) is always in range.
 */
internal fun parseNativeMessageCommon(data: String, helpers: NativeParserHelpers): OpenIMMessageItem? {
	val trimmed = data.trim();
	val raw = trimmed;
	if (raw.length == 0) {
		return null;
	}
	// A JSON array yields its first message; otherwise a single object is expected
	if (raw.substring(0, 1) == "[") {
		val list = helpers.parseNativeJSONObjectListData(raw);
		val list2 = list;
		// An empty array or a null list yields null. Only index 0 is used and later elements are
		// ignored, for example three messages give just the first.
		if (list2 != null && list2.length > 0) {
			return parseNativeMessageItem(list2[0], helpers);
		}
		return null;
	}
	// Input that does not parse to an object, such as a bare number or string, yields null.
	val parsed = helpers.parseNativeAny(raw);
	val item = parsed;
	if (item is UTSJSONObject) {
		return parseNativeMessageItem(item, helpers);
	}
	return null;
}

internal fun parseNativeAdvancedHistoryMessageListCommon(data: String, helpers: NativeParserHelpers): OpenIMAdvancedHistoryMessageListResult? {
	return parseNativeAdvancedHistoryMessageListFallbackCommon(data, helpers);
}

/**
 * Only a top-level object is accepted. Every messageList entry goes through
 * parseNativeMessageItem, so one entry lacking a cast field makes the whole result throw rather
 * than dropping that entry.
 */
internal fun parseNativeAdvancedHistoryMessageListFallbackCommon(data: String, helpers: NativeParserHelpers): OpenIMAdvancedHistoryMessageListResult? {
	val parsed = helpers.parseNativeAny(data);
	val item = parsed;
	if (item !is UTSJSONObject) {
		return null;
	}
	val messageList = UTSArray<OpenIMMessageItem>();
	val jsonArrayLocal = parseNativeJSONObjectList(readNativeValue(item, "messageList"), helpers);
	for (jsonItem in jsonArrayLocal) {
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

internal fun parseNativeMessageListFromValue(value: Any?, helpers: NativeParserHelpers): UTSArray<OpenIMMessageItem> {
	val list = UTSArray<OpenIMMessageItem>();
	val jsonArray = parseNativeJSONObjectList(value, helpers);
	for (item in jsonArray) {
		list.push(parseNativeMessageItem(item, helpers));
	}
	return list;
}

internal fun parseNativeMessageEventListCommon(data: String, helpers: NativeParserHelpers): OpenIMMessageListResult? {
	return parseNativeMessageEventListFallbackCommon(data, helpers);
}

internal fun parseNativeMessageEventListFallbackCommon(data: String, helpers: NativeParserHelpers): OpenIMMessageListResult? {
	// A null list yields a null result, while an empty list yields a result holding an empty list,
	// so the two cases stay distinct for callers.
	val list = helpers.parseNativeJSONObjectListData(data);
	val list2 = list;
	if (list2 == null) {
		return null;
	}
	val result = UTSArray<OpenIMMessageItem>();
	for (item in list2) {
		result.push(parseNativeMessageItem(item, helpers));
	}
	return OpenIMMessageListResult(
		list = result
	);
}

/**
 * conversationType carries the same throwing cast as the message fields. messageList entries are
 * parsed as full message items, not references.
 */
internal fun parseNativeFindMessageResultItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMSearchMessageResultItem {
	return OpenIMSearchMessageResultItem(
		conversationID = helpers.readStringParam(item, "conversationID"),
		conversationType = helpers.readNumberParam(item, "conversationType") as Number,
		showName = helpers.readStringParam(item, "showName"),
		faceURL = helpers.readStringParam(item, "faceURL"),
		latestMsgSendTime = helpers.readNumberParam(item, "latestMsgSendTime"),
		messageCount = helpers.readNumberParam(item, "messageCount"),
		messageList = parseNativeMessageListFromValue(readNativeValue(item, "messageList"), helpers)
	);
}

/**
 * Non-object input yields null. totalCount is taken as given and is not compared with the number
 * of findResultItems.
 */
internal fun parseNativeFindMessageResultCommon(data: String, helpers: NativeParserHelpers): OpenIMFindMessageResult? {
	val parsed = helpers.parseNativeAny(data);
	val item = parsed;
	if (item !is UTSJSONObject) {
		return null;
	}
	val findResultItems = UTSArray<OpenIMSearchMessageResultItem>();
	val jsonArrayLocal = parseNativeJSONObjectList(readNativeValue(item, "findResultItems"), helpers);
	for (jsonItem in jsonArrayLocal) {
		findResultItems.push(parseNativeFindMessageResultItem(jsonItem, helpers));
	}
	return OpenIMFindMessageResult(
		totalCount = helpers.readNumberParam(item, "totalCount"),
		findResultItems = findResultItems
	);
}

/**
 * Delegates entirely, so this accepts exactly the shape parseNativeFindMessageResultCommon accepts
 * and returns the same result type.
 */
internal fun parseNativeMessageListResultCommon(data: String, helpers: NativeParserHelpers): OpenIMFindMessageResult? {
	return parseNativeFindMessageResultCommon(data, helpers);
}
