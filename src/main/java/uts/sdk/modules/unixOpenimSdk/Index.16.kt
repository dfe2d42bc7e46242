package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JSON
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.UTSRegExp
import io.dcloud.uts.indexOf
import io.dcloud.uts.isFinite
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseFloat
import io.dcloud.uts.substring

fun optionalString(value: String?): String {
    return value ?: "";
}

fun optionalBoolean(value: Boolean?): Boolean {
    return value ?: false;
}

/**
 * 把以 unifile://usr 开头的 UniApp 文件路径转换为应用 external files 目录下的 Android 绝对路径。
 * 其他路径按 convert2AbsFullPath 的结果原样返回。
 */
fun normalizeAndroidLocalMediaPath(path: String): String {
    val absolutePath = UTSAndroid.convert2AbsFullPath(path);
    val scheme = "unifile://usr";
    // Only a match at index 0 counts, so a path that has the scheme further along is returned
    // unchanged.
    if (!numberEquals(absolutePath.indexOf(scheme), 0)) {
        return absolutePath;
    }
    val context = UTSAndroid.getAppContext();
    // Without a context or an external files directory the path cannot be mapped, so the converted
    // path is returned as it is.
    if (context == null) {
        return absolutePath;
    }
    val externalFilesDir = context!!.getExternalFilesDir(null);
    if (externalFilesDir == null) {
        return absolutePath;
    }
    return (externalFilesDir!!.getAbsolutePath()) + (absolutePath.substring(scheme.length));
}

fun normalizeAndroidUploadFileParams(params: OpenIMUploadFileParams): OpenIMUploadFileParams {
    val normalized = OpenIMUploadFileParams(
        normalizeAndroidLocalMediaPath(params.filepath),
        params.name,
        params.contentType,
        params.uuid,
    );
    // Optional fields are copied only when set, so the copy leaves them unset instead of assigning
    // null. Only filepath is rewritten.
    if (params.cancelID != null) {
        normalized.cancelID = params.cancelID;
    }
    if (params.cause != null) {
        normalized.cause = params.cause;
    }
    return normalized;
}

/**
 * 提取离线推送字段。
 * 未显式传入时序列化为空对象。
 *
 * @param options SDK 输入的发送选项。
 */
fun readOfflinePushInfo(options: OpenIMSendMessageOptions): String {
    if (options.offlinePushInfo != null) {
        return stringifyJSON(options.offlinePushInfo);
    }
    return "{}";
}

/**
 * 提取只在线时发送字段。
 * 选项对象存在但字段缺失时显式传递 false。
 *
 * @param options SDK 输入的发送选项。
 */
fun readIsOnlineOnly(options: OpenIMSendMessageOptions): Boolean {
    if (options.isOnlineOnly != null) {
        return options.isOnlineOnly as Boolean;
    }
    return false;
}

/**
 * 提取操作 ID。
 * 未传入时发送空字符串。
 *
 * @param options SDK 输入的发送选项。
 */
fun readOperationID(options: OpenIMSendMessageOptions): String {
    if (options.operationID != null) {
        return options.operationID as String;
    }
    return "";
}

/**
 * 把 JSON 片段追加到 argsJSON，不合并业务字段。
 * 空 payload 避免输出以逗号开头的非法 JSON。
 *
 * @param payload 已累积的 JSON 参数体。
 * @param field 单个 `"key":value` 字段。
 */
fun appendPayloadField(payload: String, field: String): String {
    if (payload.length > 0) {
        return payload + "," + field;
    }
    return field;
}

/**
 * 组装好友更新 argsJSON。
 * 只写入调用方显式传入的字段。
 *
 * @param params SDK 输入的 friendUserIDs 与显式更新字段。
 */
fun stringifyUpdateFriendsPayload(params: OpenIMUpdateFriendsParams): String {
    var payload = "";
    // friendUserIDs is always written first, so each optional field after it is joined with a
    // leading comma.
    payload = appendPayloadField(payload, "\"friendUserIDs\":" + (stringifyJSON(params.friendUserIDs)));
    if (params.isPinned != null) {
        payload = appendPayloadField(payload, "\"isPinned\":" + (stringifyJSON(params.isPinned)));
    }
    if (params.remark != null) {
        payload = appendPayloadField(payload, "\"remark\":" + (stringifyJSON(params.remark)));
    }
    if (params.ex != null) {
        payload = appendPayloadField(payload, "\"ex\":" + (stringifyJSON(params.ex)));
    }
    return "{" + payload + "}";
}

/**
 * 组装会话更新 argsJSON。
 * 只编码显式传入的字段。
 *
 * @param params SDK 输入的显式更新字段。
 */
fun stringifySetConversationPayload(params: OpenIMSetConversationParams): String {
    // Every field here is optional. When none is set the result is "{}".
    var payload = "";
    if (params.recvMsgOpt != null) {
        payload = appendPayloadField(payload, "\"recvMsgOpt\":" + (stringifyJSON(params.recvMsgOpt)));
    }
    if (params.isPinned != null) {
        payload = appendPayloadField(payload, "\"isPinned\":" + (stringifyJSON(params.isPinned)));
    }
    if (params.isPrivateChat != null) {
        payload = appendPayloadField(payload, "\"isPrivateChat\":" + (stringifyJSON(params.isPrivateChat)));
    }
    if (params.burnDuration != null) {
        payload = appendPayloadField(payload, "\"burnDuration\":" + (stringifyJSON(params.burnDuration)));
    }
    if (params.groupAtType != null) {
        payload = appendPayloadField(payload, "\"groupAtType\":" + (stringifyJSON(params.groupAtType)));
    }
    if (params.ex != null) {
        payload = appendPayloadField(payload, "\"ex\":" + (stringifyJSON(params.ex)));
    }
    return "{" + payload + "}";
}
fun stringifySetGroupInfoPayload(params: OpenIMSetGroupInfoParams): String {
    var payload = "";
    // groupID is always written. Only the fields after it depend on what the caller set.
    payload = appendPayloadField(payload, "\"groupID\":" + (stringifyJSON(params.groupID)));
    if (params.groupName != null) {
        payload = appendPayloadField(payload, "\"groupName\":" + (stringifyJSON(params.groupName)));
    }
    if (params.notification != null) {
        payload = appendPayloadField(payload, "\"notification\":" + (stringifyJSON(params.notification)));
    }
    if (params.introduction != null) {
        payload = appendPayloadField(payload, "\"introduction\":" + (stringifyJSON(params.introduction)));
    }
    if (params.faceURL != null) {
        payload = appendPayloadField(payload, "\"faceURL\":" + (stringifyJSON(params.faceURL)));
    }
    if (params.ex != null) {
        payload = appendPayloadField(payload, "\"ex\":" + (stringifyJSON(params.ex)));
    }
    if (params.needVerification != null) {
        payload = appendPayloadField(payload, "\"needVerification\":" + (stringifyJSON(params.needVerification)));
    }
    if (params.lookMemberInfo != null) {
        payload = appendPayloadField(payload, "\"lookMemberInfo\":" + (stringifyJSON(params.lookMemberInfo)));
    }
    if (params.applyMemberFriend != null) {
        payload = appendPayloadField(payload, "\"applyMemberFriend\":" + (stringifyJSON(params.applyMemberFriend)));
    }
    return "{" + payload + "}";
}
fun stringifySetGroupMemberInfoPayload(params: OpenIMSetGroupMemberInfoParams): String {
    var payload = "";
    // groupID and userID are always written, in that order, before any optional field.
    payload = appendPayloadField(payload, "\"groupID\":" + (stringifyJSON(params.groupID)));
    payload = appendPayloadField(payload, "\"userID\":" + (stringifyJSON(params.userID)));
    if (params.nickname != null) {
        payload = appendPayloadField(payload, "\"nickname\":" + (stringifyJSON(params.nickname)));
    }
    if (params.faceURL != null) {
        payload = appendPayloadField(payload, "\"faceURL\":" + (stringifyJSON(params.faceURL)));
    }
    if (params.roleLevel != null) {
        payload = appendPayloadField(payload, "\"roleLevel\":" + (stringifyJSON(params.roleLevel)));
    }
    if (params.ex != null) {
        payload = appendPayloadField(payload, "\"ex\":" + (stringifyJSON(params.ex)));
    }
    return "{" + payload + "}";
}
fun resolveStringNative(invoke: (resolveFn: (result: String) -> Unit, rejectFn: (errCode: Number, errMsg: String) -> Unit) -> Unit): UTSPromise<String> {
    // A native success string is passed on unchanged. Failures go through rejectNativeError with
    // the native code and message.
    return UTSPromise<String>{ resolve: (result: String) -> Unit, reject: (err: Any) -> Unit ->
		invoke(resolve, { errCode, errMsg ->
			rejectNativeError(reject, errCode, errMsg);
		});
	};
}

/**
 * Android 原生返回值统一允许空字符串表示空；非空值必须是有限数字。
 */
fun isValidNativeNumberValue(data: String): Boolean {
    if (data.isEmpty()) {
        return true;
    }
    // The pattern accepts forms like "12", "-3.", ".5" and "1e3", and rejects surrounding spaces,
    // hex, "NaN" and "Infinity" before parseFloat sees them.
    val numberPattern = "^[-+]?(?:[0-9]+(?:\\.[0-9]*)?|\\.[0-9]+)(?:[eE][-+]?[0-9]+)?$";
    if (!UTSRegExp(numberPattern, "").test(data)) {
        return false;
    }
    // Text that matches the pattern but is too large, such as "1e400", parses to infinity, so the
    // finite check still rejects it.
    return isFinite(parseFloat(data));
}
fun parseNativeNumberValue(data: String): Number? {
    // Empty text yields null, which matches isValidNativeNumberValue treating empty text as valid.
    if (data.isEmpty()) {
        return null;
    }
    return parseFloat(data);
}

/**
 * Android 原生返回值只接受 "true" 或 "false"。
 */
fun isValidNativeBooleanValue(data: String): Boolean {
    return data == "true" || data == "false";
}
/**
 * Any other text, including "TRUE" or "", becomes false. Only isValidNativeBooleanValue rejects
 * such input.
 */
fun parseNativeBooleanValue(data: String): Boolean {
    return data == "true";
}
fun parseNativeStringListValue(data: String): UTSArray<String>? {
    val apiName = data.trim();
    // A JSON array needs at least "[]", so blank or one-character input yields null and never
    // reaches JSON.parse.
    if (apiName.length < 2) {
        return null;
    }
    val parsed = JSON.parse<UTSArray<String>>(apiName);
    return parsed;
}
fun resolveNumberNative(apiName: String, invoke: (resolveFn: (result: String) -> Unit, rejectFn: (errCode: Number, errMsg: String) -> Unit) -> Unit): UTSPromise<Number> {
    return UTSPromise<Number>{ resolve: (data: Number) -> Unit, reject: (err: Any) -> Unit ->
		invoke({ data ->
			if (!isValidNativeNumberValue(data)) {
				// The format error carries apiName, so the rejection says which native call
				// returned text that is not a number.
				rejectNativeError(reject, IMError.FORMAT_ERROR.CODE, IMError.FORMAT_ERROR.getMessage(apiName));
			} else {
				resolve(parseNativeNumberValue(data)!!);
			}
		}, { errCode, errMsg ->
			rejectNativeError(reject, errCode, errMsg);
		});
	};
}

val OpenIMMessageTypeBlackAdded: Number = 202;
val OpenIMMessageTypeBlackDeleted: Number = 203;
val OpenIMMessageTypeFriendInfoUpdated: Number = 206;
val OpenIMMessageTypeFriendsInfoUpdated: Number = 207;
val OpenIMMessageTypeConversationChanged: Number = 300;
val OpenIMMessageTypeUserInfoUpdated: Number = 301;
val OpenIMMessageTypeUserStatusChanged: Number = 303;
val OpenIMMessageTypeUserSubscribeOnlineStatus: Number = 304;
val OpenIMMessageTypeOANotification: Number = 1401;
val OpenIMMessageTypeGroupCreated: Number = 1501;
val OpenIMMessageTypeGroupInfoUpdated: Number = 1502;
val OpenIMMessageTypeJoinGroupApplication: Number = 1503;
val OpenIMMessageTypeMemberQuit: Number = 1504;
val OpenIMMessageTypeGroupApplicationAccepted: Number = 1505;
val OpenIMMessageTypeGroupApplicationRejected: Number = 1506;
val OpenIMMessageTypeGroupOwnerTransferred: Number = 1507;
val OpenIMMessageTypeMemberKicked: Number = 1508;
val OpenIMMessageTypeMemberInvited: Number = 1509;
val OpenIMMessageTypeMemberEnter: Number = 1510;
val OpenIMMessageTypeGroupDismissed: Number = 1511;
val OpenIMMessageTypeGroupMemberMuted: Number = 1512;
val OpenIMMessageTypeGroupMemberCancelMuted: Number = 1513;
val OpenIMMessageTypeGroupMuted: Number = 1514;
val OpenIMMessageTypeGroupCancelMuted: Number = 1515;
val OpenIMMessageTypeGroupMemberInfoUpdated: Number = 1516;
val OpenIMMessageTypeGroupMemberSetToAdmin: Number = 1517;
val OpenIMMessageTypeGroupMemberSetToOrdinaryUser: Number = 1518;
val OpenIMMessageTypeGroupAnnouncementUpdated: Number = 1520;
val OpenIMMessageTypeGroupNameUpdated: Number = 1521;
val OpenIMMessageTypeSuperGroupUpdated: Number = 1601;
val OpenIMMessageTypeMsgDeleted: Number = 1701;
val OpenIMMessageTypeBurnMessageChange: Number = 1703;
val OpenIMMessageTypeConversationPrivateChat: Number = 1701;
val OpenIMMessageTypeConversationUnread: Number = 1702;
val OpenIMMessageTypeClearConversation: Number = 2200;
val OpenIMMessageTypeConversationGroupChanged: Number = 2201;
val OpenIMMessageTypeBusinessNotification: Number = 2202;
val OpenIMMessageTypeRevokeMessage: Number = 2101;
val OpenIMMessageTypeDeleteMessages: Number = 2102;
val OpenIMMessageTypeModifyMessage: Number = 2105;
val OpenIMMessageTypeDeleteUserAllMessagesInConversation: Number = 2111;
val OpenIMMessageTypeHasReadReceipt: Number = 2200;
val OpenIMMessageTypeHasResetUnreadReceipt: Number = 2201;
val OpenIMMessageTypeHasGroupReadReceipt: Number = 2202;
val OpenIMMessageTypePinned: Number = 2501;
val OpenIMMessageTypePinnedRead: Number = 2502;
val OpenIMMessageTypeStreamNotification: Number = 2340;
val OpenIMSessionTypeSingle: Number = 1;
val OpenIMSessionTypeWriteGroup: Number = 2;
val OpenIMSessionTypeGroup: Number = 3;
val OpenIMSessionTypeNotification: Number = 4;
val OpenIMLoginStatusLogout: Number = 0;
val OpenIMLoginStatusLogging: Number = 1;
val OpenIMLoginStatusLogged: Number = 2;
