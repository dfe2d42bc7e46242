package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject

/**
 * Holds each parser and reader as a function value. Every member is a var, so any one can be
 * replaced after construction. Parsers take the raw native result string and return a typed item
 * or list, or null when they cannot. The read*Param functions take an untyped value plus the name
 * of the field it came from. The is* checks test a named field of a UTSJSONObject.
 */
open class NativeParserHelpers(
    var parseNativeAny: (data: String) -> Any?,
    var parseNativeJSONObjectListData: (data: String) -> UTSArray<UTSJSONObject>?,
    var parseNativeConversationItemData: (data: String) -> OpenIMConversationItem?,
    var parseNativeConversationListData: (data: String) -> UTSArray<OpenIMConversationItem>?,
    var parseNativeUserInfoData: (data: String) -> OpenIMUserInfo?,
    var parseNativeUserInfoListData: (data: String) -> UTSArray<OpenIMUserInfo>?,
    var parseNativeFriendUserListData: (data: String) -> UTSArray<OpenIMFriendUserItem>?,
    var parseNativeBlackUserListData: (data: String) -> UTSArray<OpenIMBlackUserItem>?,
    var parseNativeGroupData: (data: String) -> OpenIMGroupItem?,
    var parseNativeGroupListData: (data: String) -> UTSArray<OpenIMGroupItem>?,
    var parseNativeGroupMemberListData: (data: String) -> UTSArray<OpenIMGroupMemberItem>?,
    var parseNativeFriendApplicationListData: (data: String) -> UTSArray<OpenIMFriendApplicationItem>?,
    var parseNativeGroupApplicationListData: (data: String) -> UTSArray<OpenIMGroupApplicationItem>?,
    var parseNativeMessageData: (data: String) -> OpenIMMessageItem?,
    var parseNativeMessageListData: (data: String) -> UTSArray<OpenIMMessageItem>?,
    var parseNativeAdvancedHistoryMessageListData: (data: String) -> OpenIMAdvancedHistoryMessageListResult?,
    var parseNativeStringListData: (data: String) -> UTSArray<String>?,
    var readStringParam: (value: Any?, field: String) -> String,
    var readNumberParam: (value: Any?, field: String) -> Number,
    var readBooleanParam: (value: Any?, field: String) -> Boolean,
    var isRequiredField: (value: UTSJSONObject, field: String) -> Boolean,
    var isOptionalNumberField: (value: UTSJSONObject, field: String) -> Boolean
) : UTSObject()
