package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.compareTo
import io.dcloud.uts.plus

// Top-level functions that parse native payloads into OpenIM model objects:
// friend and group applications, conversation input status, and message
// element types.

fun parseNativeFriendApplicationItem(item: UTSJSONObject, helpers: NativeParserHelpers): OpenIMFriendApplicationItem {
	return OpenIMFriendApplicationItem(helpers.readStringParam(item, "fromUserID"), helpers.readStringParam(item, "fromNickname"), helpers.readStringParam(item, "fromFaceURL"), helpers.readStringParam(item, "toUserID"), helpers.readStringParam(item, "toNickname"), helpers.readStringParam(item, "toFaceURL"), helpers.readNumberParam(item, "handleResult"), helpers.readStringParam(item, "reqMsg"), helpers.readNumberParam(item, "createTime"), helpers.readStringParam(item, "handlerUserID"), helpers.readStringParam(item, "handleMsg"), helpers.readNumberParam(item, "handleTime"), helpers.readStringParam(item, "ex"), helpers.readStringParam(item, "attachedInfo"));
}

/**
 * Each item is re-read as a generic object to confirm that its numeric fields exist. An empty list
 * passes, and the first failing item rejects the whole list rather than being skipped.
 */
fun isValidParsedFriendApplicationList(applications: UTSArray<OpenIMFriendApplicationItem>, helpers: NativeParserHelpers): Boolean {
	var index: Number = 0;
	while(index < applications.length){
		val application = parseObjectFromValue(applications[index], helpers);
		if (application == null) {
			return false;
		}
		// Only the numeric fields are checked here. String fields are read through readStringParam
		// in the fallback and are not required.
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
 * Unlike the fast path, this applies no field checks. Every object in the list becomes an item,
 * and null is returned only when the string is not an object list.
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
 * The typed fast parse is used only if it succeeds and every item passes
 * isValidParsedFriendApplicationList. Otherwise the same string is parsed again as a generic
 * object list, so one malformed item sends the whole payload through the slower path.
 */
fun parseNativeFriendApplicationListResultCommon(data: String, helpers: NativeParserHelpers): OpenIMFriendApplicationListResult? {
	val fastApplications = helpers.parseNativeFriendApplicationListData(data);
	if (fastApplications != null && isValidParsedFriendApplicationList(fastApplications, helpers)) {
		return OpenIMFriendApplicationListResult(fastApplications);
	}
	return parseNativeFriendApplicationListResultFallbackCommon(data, helpers);
}

/**
 * A payload that is not an object, or lacks either user ID, yields null instead of an item built
 * from empty defaults.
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
	val result = OpenIMGroupApplicationItem(helpers.readStringParam(item, "groupID"), helpers.readStringParam(item, "groupName"), helpers.readStringParam(item, "notification"), helpers.readStringParam(item, "introduction"), helpers.readStringParam(item, "groupFaceURL"), helpers.readStringParam(item, "ownerUserID"), helpers.readNumberParam(item, "createTime"), helpers.readNumberParam(item, "status"), helpers.readStringParam(item, "creatorUserID"), null, memberCount = helpers.readNumberParam(item, "memberCount"), userID = helpers.readStringParam(item, "userID"), nickname = helpers.readStringParam(item, "nickname"), userFaceURL = helpers.readStringParam(item, "userFaceURL"), handleResult = helpers.readNumberParam(item, "handleResult"), reqMsg = helpers.readStringParam(item, "reqMsg"), handledMsg = helpers.readStringParam(item, "handledMsg"), reqTime = helpers.readNumberParam(item, "reqTime"), joinSource = helpers.readNumberParam(item, "joinSource"), inviterUserID = helpers.readStringParam(item, "inviterUserID"), handleUserID = helpers.readStringParam(item, "handleUserID"), handledTime = helpers.readNumberParam(item, "handledTime"), ex = helpers.readStringParam(item, "ex"), attachedInfo = helpers.readStringParam(item, "attachedInfo"));
	// groupType is assigned only when the key exists. An explicit null stays null instead of
	// passing through readNumberParam, so "absent" and "null" both leave the field unset.
	if (hasNativeKey(item, "groupType")) {
		result.groupType = if (readNativeValue(item, "groupType") == null) null else helpers.readNumberParam(item, "groupType");
	}
	return result;
}

/**
 * This mirrors the friend check but covers more numeric fields. groupType is the only one that may
 * be absent.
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
		// groupType may be missing or null, but if present it must be a number. Every other field
		// checked in this loop must exist.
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
 * This is the same fast-then-fallback order as the friend list. A null fast result or one failed
 * item forces a full reparse of the string.
 */
fun parseNativeGroupApplicationListResultCommon(data: String, helpers: NativeParserHelpers): OpenIMGroupApplicationListResult? {
	val fastApplications = helpers.parseNativeGroupApplicationListData(data);
	if (fastApplications != null && isValidParsedGroupApplicationList(fastApplications, helpers)) {
		return OpenIMGroupApplicationListResult(fastApplications);
	}
	return parseNativeGroupApplicationListResultFallbackCommon(data, helpers);
}

/**
 * A group application needs both groupID and the applicant's userID. Without them, null is
 * returned.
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

fun parseNativeConversationInputStatusCommon(data: String, helpers: NativeParserHelpers): OpenIMConversationInputStatusItem? {
	val parsed = helpers.parseNativeAny(data);
	if (!(parsed is UTSJSONObject)) {
		return null;
	}
	// Without both IDs, the status cannot be tied to a conversation or user, so null is returned.
	if (!helpers.isRequiredField(parsed, "conversationID") || !helpers.isRequiredField(parsed, "userID")) {
		return null;
	}
	// platformIDs goes through the shared number-list parser, so a missing or malformed list is
	// handled there rather than here.
	return OpenIMConversationInputStatusItem(helpers.readStringParam(parsed, "conversationID"), helpers.readStringParam(parsed, "userID"), parseNativeNumberListValue(readNativeValue(parsed, "platformIDs")));
}

fun parseNativeTextElem(value: Any?, helpers: NativeParserHelpers): OpenIMTextElem? {
	// Each element parser returns null only when the value is not an object. Fields missing from
	// an object fall back to whatever the read helpers return.
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMTextElem(helpers.readStringParam(value, "content"));
}

fun parseNativeCardElem(value: Any?, helpers: NativeParserHelpers): OpenIMCardElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMCardElem(helpers.readStringParam(value, "userID"), helpers.readStringParam(value, "nickname"), helpers.readStringParam(value, "faceURL"), helpers.readStringParam(value, "ex"));
}

fun parseNativeFaceElem(value: Any?, helpers: NativeParserHelpers): OpenIMFaceElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMFaceElem(helpers.readNumberParam(value, "index"), helpers.readStringParam(value, "data"));
}

fun parseNativeLocationElem(value: Any?, helpers: NativeParserHelpers): OpenIMLocationElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMLocationElem(helpers.readStringParam(value, "description"), helpers.readNumberParam(value, "longitude"), helpers.readNumberParam(value, "latitude"));
}

fun parseNativeCustomElem(value: Any?, helpers: NativeParserHelpers): OpenIMCustomElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMCustomElem(helpers.readStringParam(value, "data"), helpers.readStringParam(value, "description"), helpers.readStringParam(value, "extension"));
}

fun parseNativePicture(value: Any?, helpers: NativeParserHelpers): OpenIMPicture? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMPicture(helpers.readStringParam(value, "uuid"), helpers.readStringParam(value, "type"), helpers.readNumberParam(value, "size"), helpers.readNumberParam(value, "width"), helpers.readNumberParam(value, "height"), helpers.readStringParam(value, "url"));
}

fun parseNativePictureElem(value: Any?, helpers: NativeParserHelpers): OpenIMPictureElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	val sourcePath = helpers.readStringParam(value, "sourcePath");
	val sourcePicture = parseNativePicture(readNativeValue(value, "sourcePicture"), helpers);
	val bigPicture = parseNativePicture(readNativeValue(value, "bigPicture"), helpers);
	val snapshotPicture = parseNativePicture(readNativeValue(value, "snapshotPicture"), helpers);
	// A picture element is dropped only when all three picture objects are missing and sourcePath
	// is empty. Any one of these is enough to keep it.
	if (sourcePicture == null && bigPicture == null && snapshotPicture == null) {
		if (sourcePath.length <= 0) {
			return null;
		}
	}
	return OpenIMPictureElem(sourcePath, sourcePicture, bigPicture, snapshotPicture);
}

fun parseNativeSoundElem(value: Any?, helpers: NativeParserHelpers): OpenIMSoundElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMSoundElem(helpers.readStringParam(value, "uuid"), helpers.readStringParam(value, "soundPath"), helpers.readStringParam(value, "sourceUrl"), helpers.readNumberParam(value, "dataSize"), helpers.readNumberParam(value, "duration"));
}

fun parseNativeVideoElem(value: Any?, helpers: NativeParserHelpers): OpenIMVideoElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMVideoElem(helpers.readStringParam(value, "videoPath"), helpers.readStringParam(value, "videoUUID"), helpers.readStringParam(value, "videoUrl"), helpers.readStringParam(value, "videoType"), helpers.readNumberParam(value, "videoSize"), helpers.readNumberParam(value, "duration"), helpers.readStringParam(value, "snapshotPath"), helpers.readStringParam(value, "snapshotUUID"), helpers.readNumberParam(value, "snapshotSize"), helpers.readStringParam(value, "snapshotUrl"), helpers.readNumberParam(value, "snapshotWidth"), helpers.readNumberParam(value, "snapshotHeight"), helpers.readStringParam(value, "snapshotType"));
}

fun parseNativeFileElem(value: Any?, helpers: NativeParserHelpers): OpenIMFileElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	return OpenIMFileElem(helpers.readStringParam(value, "filePath"), helpers.readStringParam(value, "uuid"), helpers.readStringParam(value, "sourceUrl"), helpers.readStringParam(value, "fileName"), helpers.readNumberParam(value, "fileSize"));
}

/**
 * The value is stringified and then reparsed as an object list. Every failure, whether
 * unstringifiable or unparseable, yields an empty array, never null, so callers can iterate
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
	// Items are copied into a fresh array, so the result does not share storage with the helper's
	// list.
	for(item in objects){
		result.push(item);
	}
	return result;
}

fun parseNativeMessageEntityList(value: Any?, helpers: NativeParserHelpers): UTSArray<OpenIMMessageEntity> {
	val result = UTSArray<OpenIMMessageEntity>();
	val entities = parseNativeJSONObjectList(value, helpers);
	// Each entity's fields come from readStringParam and readNumberParam, so an entity with
	// missing keys is still added rather than skipped.
	for(entity in entities){
		result.push(OpenIMMessageEntity(helpers.readStringParam(entity, "type"), helpers.readNumberParam(entity, "offset"), helpers.readNumberParam(entity, "length"), helpers.readStringParam(entity, "url"), helpers.readStringParam(entity, "ex"), helpers.readStringParam(entity, "info")));
	}
	return result;
}

fun parseNativeAdvancedTextElem(value: Any?, helpers: NativeParserHelpers): OpenIMAdvancedTextElem? {
	if (value !is UTSJSONObject) {
		return null;
	}
	// A missing or malformed messageEntityList produces an empty entity list, not a null element.
	// Only a non-object value makes the whole element null.
	return OpenIMAdvancedTextElem(helpers.readStringParam(value, "text"), parseNativeMessageEntityList(readNativeValue(value, "messageEntityList"), helpers));
}

fun parseNativeAtUsersInfoList(value: Any?, helpers: NativeParserHelpers): UTSArray<OpenIMAtUsersInfoItem> {
	val result = UTSArray<OpenIMAtUsersInfoItem>();
	val atUsersInfoList = parseNativeJSONObjectList(value, helpers);
	// Entries without atUserID are still added, with whatever readStringParam returns for the
	// missing key.
	for(item in atUsersInfoList){
		result.push(OpenIMAtUsersInfoItem(helpers.readStringParam(item, "atUserID"), helpers.readStringParam(item, "groupNickname")));
	}
	return result;
}

/**
 * This follows the same stringify-then-parse route as parseNativeJSONObjectList. Failures give an
 * empty array.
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
	// The helper's array is returned as is, with no copy, unlike the object-list path.
	return values;
}
