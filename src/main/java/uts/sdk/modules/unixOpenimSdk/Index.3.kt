package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts.compareTo
import io.dcloud.uts.plus

// Parsers that turn raw native values into OpenIM friend, blacklist, group and group member results.

fun parseNativeCheckFriendList(rawList: UTSArray<UTSJSONObject>, helpers: NativeParserHelpers): UTSArray<OpenIMCheckFriendResultItem>? {
	// All-or-nothing: one item that fails to parse makes the whole list null, and the loop still
	// visits every item. An empty input gives an empty array, not null.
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
	return if (valid) {
		items
	} else {
		null
	};
}

/**
 * Two payload shapes are accepted: an object whose "result" holds the item list, or bare JSON
 * array text. Any other shape, or any bad item in either, gives null.
 */
fun parseNativeCheckFriendResultCommon(data : String, helpers: NativeParserHelpers) : OpenIMCheckFriendResult? {
	val raw = helpers.parseNativeAny(data);
	if (raw is UTSJSONObject) {
		// A present "result" that is not a list of objects ends parsing here. The bare-array
		// branch is not tried for object input.
		val rawList = parseNativeJSONObjectListValue(readNativeValue(raw, "result"), helpers);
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

fun parseNativeUserStatusEventListCommon(data : String, helpers: NativeParserHelpers) : OpenIMUserStatusListResult? {
	// A list is tried first. A single object is then wrapped as a one-element list, so callers
	// always get an array.
	val rawList = helpers.parseNativeJSONObjectListData(data);
	var items: UTSArray<UTSJSONObject>
	if (rawList != null) {
		items = rawList;
	} else {
		val raw = helpers.parseNativeAny(data);
		if (raw !is UTSJSONObject) {
			return null;
		}
		items = _uA(raw);
	}
	val parsedItems = UTSArray<OpenIMUserStatusItem>();
	var valid = true;
	for (item in items) {
		// An item missing "userID" or "status" fails the whole result. The loop keeps going only
		// so later items are still checked.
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
 * Each typed item is turned back into an object to confirm "createTime" and "addSource" are
 * present. If any item fails, the caller drops the whole typed result in favour of field-by-field
 * parsing. An empty list passes.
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

fun parseNativeFriendListResultCommon(data : String, helpers: NativeParserHelpers) : OpenIMFriendListResult? {
	val parsed = helpers.parseNativeFriendUserListData(data);
	if (parsed != null && isValidParsedFriendList(parsed, helpers)) {
		return OpenIMFriendListResult(friends = parsed);
	}
	// The fallback keeps every object in the list and checks no required fields, so it accepts
	// input the typed path rejected.
	return parseNativeFriendListResultFallbackCommon(data, helpers);
}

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

fun parseNativeFriendObjectCommon(data : String, helpers: NativeParserHelpers) : OpenIMFriendUserItem? {
	val raw = helpers.parseNativeAny(data);
	// "userID" is the only field required here. The other fields are read as they come.
	if (raw is UTSJSONObject && helpers.isRequiredField(raw, "userID")) {
		return parseNativeFriendItem(raw, helpers);
	}
	return null;
}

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
 * Same two-stage flow as the friend list, but without a try/catch. An exception from either parse
 * reaches the caller.
 */
fun parseNativeBlackListResultCommon(data : String, helpers: NativeParserHelpers) : OpenIMBlackListResult? {
	val parsed = helpers.parseNativeBlackUserListData(data);
	if (parsed != null && isValidParsedBlackList(parsed, helpers)) {
		return OpenIMBlackListResult(users = parsed);
	}
	// Every object in the list is kept, with no required-field check.
	val rawList = helpers.parseNativeJSONObjectListData(data);
	if (rawList == null) {
		return null;
	}
	val users = UTSArray<OpenIMBlackUserItem>();
	for(item in rawList){
		users.push(parseNativeBlackUserItem(item, helpers));
	}
	return OpenIMBlackListResult(users = users);
}

fun parseNativeBlackUserObjectCommon(data : String, helpers: NativeParserHelpers) : OpenIMBlackUserItem? {
	val raw = helpers.parseNativeAny(data);
	if (raw is UTSJSONObject && helpers.isRequiredField(raw, "userID")) {
		return parseNativeBlackUserItem(raw, helpers);
	}
	return null;
}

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
 * All eight numeric fields must be present for the typed group to be accepted. If one is missing,
 * callers use the raw reader instead.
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

fun parseNativeGroupListResultCommon(data : String, helpers: NativeParserHelpers) : OpenIMGroupListResult? {
	// An exception from the typed parse or the check is swallowed, so the fallback still runs.
	try {
		val parsed = helpers.parseNativeGroupListData(data);
		if (parsed != null && isValidParsedGroupList(parsed, helpers)) {
			return OpenIMGroupListResult(groups = parsed);
		}
	} catch(e: Throwable) {}
	return parseNativeGroupListResultFallbackCommon(data, helpers);
}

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
 * There are two stages, each with its own catch, so a throw in the typed stage still lets the raw
 * stage run.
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
		// The raw stage needs only "groupID".
		if (raw is UTSJSONObject && helpers.isRequiredField(raw, "groupID")) {
			return parseNativeGroupItem(raw, helpers);
		}
	} catch(e: Throwable) {}
	return null;
}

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
 * Each typed member is turned back into an object to confirm its four numeric fields are present.
 * If any member fails, the whole typed result is dropped.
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

fun parseNativeGroupMemberListResultCommon(data : String, helpers: NativeParserHelpers) : OpenIMGroupMemberListResult? {
	try {
		val parsed = helpers.parseNativeGroupMemberListData(data);
		// As with groups, a throw here only skips to the fallback.
		if (parsed != null && isValidParsedGroupMemberList(parsed, helpers)) {
			return OpenIMGroupMemberListResult(members = parsed);
		}
	} catch(e: Throwable) {}
	return parseNativeGroupMemberListResultFallbackCommon(data, helpers);
}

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
 * Both "groupID" and "userID" are required. Unlike the group object parser, there is no try/catch,
 * so a throw from parsing reaches the caller.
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
