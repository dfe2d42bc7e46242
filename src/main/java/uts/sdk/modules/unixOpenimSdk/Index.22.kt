package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.toDeferred
import kotlinx.coroutines.Deferred

/**
 * Every handler here is a lateinit function slot. If a ByJs wrapper runs before its slot is
 * assigned, it throws UninitializedPropertyAccessException when the slot is read, before any
 * promise exists.
 */
private lateinit var removeBlack: (userID: String, operationID: String) -> UTSPromise<String>
private lateinit var getBlackList: (operationID: String) -> UTSPromise<OpenIMBlackListResult>
private lateinit var inviteUserToGroup: (params: OpenIMGroupInviteParams, operationID: String) -> UTSPromise<String>
/**
 * Kicking uses the same params type as inviting, so a change to OpenIMGroupInviteParams affects
 * both handlers.
 */
private lateinit var kickGroupMember: (params: OpenIMGroupInviteParams, operationID: String) -> UTSPromise<String>
private lateinit var isJoinGroup: (groupID: String, operationID: String) -> UTSPromise<Boolean>
private lateinit var getSpecifiedGroupMembersInfo: (params: OpenIMGroupUserListParams, operationID: String) -> UTSPromise<OpenIMGroupMemberListResult>
private lateinit var getUsersInGroup: (params: OpenIMGroupUserListParams, operationID: String) -> UTSPromise<UTSArray<String>>
private lateinit var searchGroupMembers: (params: OpenIMSearchGroupMembersParams, operationID: String) -> UTSPromise<OpenIMGroupMemberListResult>
private lateinit var getJoinedGroupList: (operationID: String) -> UTSPromise<OpenIMGroupListResult>
private lateinit var getJoinedGroupListPage: (params: OpenIMPageParams, operationID: String) -> UTSPromise<OpenIMGroupListResult>
private lateinit var createGroup: (params: OpenIMCreateGroupParams, operationID: String) -> UTSPromise<OpenIMGroupItem>
private lateinit var setGroupInfo: (params: OpenIMSetGroupInfoParams, operationID: String) -> UTSPromise<String>
private lateinit var setGroupMemberInfo: (params: OpenIMSetGroupMemberInfoParams, operationID: String) -> UTSPromise<String>
private lateinit var joinGroup: (params: OpenIMJoinGroupParams, operationID: String) -> UTSPromise<String>
private lateinit var searchGroups: (params: OpenIMSearchGroupsParams, operationID: String) -> UTSPromise<OpenIMGroupListResult>
private lateinit var quitGroup: (groupID: String, operationID: String) -> UTSPromise<String>
private lateinit var dismissGroup: (groupID: String, operationID: String) -> UTSPromise<String>
private lateinit var changeGroupMute: (params: OpenIMChangeGroupMuteParams, operationID: String) -> UTSPromise<String>
private lateinit var changeGroupMemberMute: (params: OpenIMChangeGroupMemberMuteParams, operationID: String) -> UTSPromise<String>
private lateinit var transferGroupOwner: (params: OpenIMTransferGroupOwnerParams, operationID: String) -> UTSPromise<String>
private lateinit var getGroupApplicationListAsApplicant: (params: OpenIMApplicationListParams?, operationID: String) -> UTSPromise<OpenIMGroupApplicationListResult>
private lateinit var getGroupApplicationListAsRecipient: (params: OpenIMApplicationListParams?, operationID: String) -> UTSPromise<OpenIMGroupApplicationListResult>
private lateinit var getGroupApplicationUnhandledCount: (params: OpenIMPageParams, operationID: String) -> UTSPromise<Number>
private lateinit var acceptGroupApplication: (params: OpenIMGroupApplicationHandleParams, operationID: String) -> UTSPromise<String>
private lateinit var refuseGroupApplication: (params: OpenIMGroupApplicationHandleParams, operationID: String) -> UTSPromise<String>
private lateinit var findMessageList: (params: UTSArray<OpenIMFindMessageParams>, operationID: String) -> UTSPromise<OpenIMFindMessageResult>
private lateinit var updateFcmToken: (params: OpenIMUpdateFcmTokenParams, operationID: String) -> UTSPromise<String>
private lateinit var subscribeUsersStatus: (data: UTSArray<String>, operationID: String) -> UTSPromise<String>
private lateinit var unsubscribeUsersStatus: (data: UTSArray<String>, operationID: String) -> UTSPromise<String>
private lateinit var getUserStatus: (data: UTSArray<String>, operationID: String) -> UTSPromise<OpenIMUserStatusListResult>
private lateinit var getSubscribeUsersStatus: (operationID: String) -> UTSPromise<OpenIMUserStatusListResult>
private lateinit var createTextMessage: (text: String, operationID: String) -> UTSPromise<OpenIMMessageItem>
private lateinit var createImageMessageFromFullPath: (imageFullPath: String, operationID: String) -> UTSPromise<OpenIMMessageItem>
private lateinit var createImageMessageByURL: (params: OpenIMPictureElem, operationID: String) -> UTSPromise<OpenIMMessageItem>
private lateinit var createCustomMessage: (params: OpenIMCreateCustomMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private lateinit var createQuoteMessage: (params: OpenIMCreateQuoteMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private lateinit var createAdvancedQuoteMessage: (params: OpenIMCreateAdvancedQuoteMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private lateinit var createAdvancedTextMessage: (params: OpenIMCreateAdvancedTextMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private lateinit var createTextAtMessage: (params: OpenIMCreateTextAtMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private lateinit var createSoundMessageFromFullPath: (params: OpenIMCreateSoundMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
// JS-facing wrappers: each builds the native params, calls its handler and returns the promise as a Deferred.
suspend fun removeBlackByJs(userID: String, operationID: String): Deferred<String> {
    // operationID is never generated or altered in these wrappers, and the caller's value goes
    // straight to the handler.
    return removeBlack(userID, operationID).toDeferred()
}
suspend fun getBlackListByJs(operationID: String): Deferred<OpenIMBlackListResult> {
    return getBlackList(operationID).toDeferred()
}
suspend fun inviteUserToGroupByJs(params: OpenIMGroupInviteParamsJSONObject, operationID: String): Deferred<String> {
    // Only the listed fields cross from the JS object. A field added to OpenIMGroupInviteParams
    // must be added here as well, or this call stops compiling or leaves that field at its
    // default.
    return inviteUserToGroup(OpenIMGroupInviteParams(groupID = params.groupID, reason = params.reason, userIDList = params.userIDList), operationID).toDeferred()
}
suspend fun kickGroupMemberByJs(params: OpenIMGroupInviteParamsJSONObject, operationID: String): Deferred<String> {
    // Accepts the same JS shape as inviteUserToGroupByJs and copies groupID, reason and userIDList
    // the same way.
    return kickGroupMember(OpenIMGroupInviteParams(groupID = params.groupID, reason = params.reason, userIDList = params.userIDList), operationID).toDeferred()
}
suspend fun isJoinGroupByJs(groupID: String, operationID: String): Deferred<Boolean> {
    return isJoinGroup(groupID, operationID).toDeferred()
}
suspend fun getSpecifiedGroupMembersInfoByJs(params: OpenIMGroupUserListParamsJSONObject, operationID: String): Deferred<OpenIMGroupMemberListResult> {
    return getSpecifiedGroupMembersInfo(OpenIMGroupUserListParams(groupID = params.groupID, userIDList = params.userIDList), operationID).toDeferred()
}
suspend fun getUsersInGroupByJs(params: OpenIMGroupUserListParamsJSONObject, operationID: String): Deferred<UTSArray<String>> {
    return getUsersInGroup(OpenIMGroupUserListParams(groupID = params.groupID, userIDList = params.userIDList), operationID).toDeferred()
}
suspend fun searchGroupMembersByJs(params: OpenIMSearchGroupMembersParamsJSONObject, operationID: String): Deferred<OpenIMGroupMemberListResult> {
    // The two search flags are copied as given. The wrapper does not require either one to be set.
    return searchGroupMembers(OpenIMSearchGroupMembersParams(groupID = params.groupID, keywordList = params.keywordList, isSearchUserID = params.isSearchUserID, isSearchMemberNickname = params.isSearchMemberNickname), operationID).toDeferred()
}
suspend fun getJoinedGroupListByJs(operationID: String): Deferred<OpenIMGroupListResult> {
    return getJoinedGroupList(operationID).toDeferred()
}
suspend fun getJoinedGroupListPageByJs(params: OpenIMPageParamsJSONObject, operationID: String): Deferred<OpenIMGroupListResult> {
    // offset and count are copied verbatim with no range check, so zero or negative values reach
    // the handler unchanged.
    return getJoinedGroupListPage(OpenIMPageParams(offset = params.offset, count = params.count), operationID).toDeferred()
}
suspend fun createGroupByJs(params: OpenIMCreateGroupParamsJSONObject, operationID: String): Deferred<OpenIMGroupItem> {
    // groupInfo is passed through unconverted. memberUserIDs and adminUserIDs are not deduplicated
    // or cross-checked.
    return createGroup(OpenIMCreateGroupParams(groupInfo = params.groupInfo, memberUserIDs = params.memberUserIDs, adminUserIDs = params.adminUserIDs), operationID).toDeferred()
}
suspend fun setGroupInfoByJs(params: OpenIMSetGroupInfoParamsJSONObject, operationID: String): Deferred<String> {
    // All nine fields are copied, so whatever the JS object holds for a field the caller left
    // unset also reaches the handler.
    return setGroupInfo(OpenIMSetGroupInfoParams(groupID = params.groupID, groupName = params.groupName, notification = params.notification, introduction = params.introduction, faceURL = params.faceURL, ex = params.ex, needVerification = params.needVerification, lookMemberInfo = params.lookMemberInfo, applyMemberFriend = params.applyMemberFriend), operationID).toDeferred()
}
suspend fun setGroupMemberInfoByJs(params: OpenIMSetGroupMemberInfoParamsJSONObject, operationID: String): Deferred<String> {
    // roleLevel is copied as given and is not checked against any known set of levels.
    return setGroupMemberInfo(OpenIMSetGroupMemberInfoParams(groupID = params.groupID, userID = params.userID, nickname = params.nickname, faceURL = params.faceURL, roleLevel = params.roleLevel, ex = params.ex), operationID).toDeferred()
}
suspend fun joinGroupByJs(params: OpenIMJoinGroupParamsJSONObject, operationID: String): Deferred<String> {
    return joinGroup(OpenIMJoinGroupParams(groupID = params.groupID, reqMsg = params.reqMsg, joinSource = params.joinSource, ex = params.ex), operationID).toDeferred()
}
suspend fun searchGroupsByJs(params: OpenIMSearchGroupsParamsJSONObject, operationID: String): Deferred<OpenIMGroupListResult> {
    return searchGroups(OpenIMSearchGroupsParams(keywordList = params.keywordList, isSearchGroupID = params.isSearchGroupID, isSearchGroupName = params.isSearchGroupName), operationID).toDeferred()
}
suspend fun quitGroupByJs(groupID: String, operationID: String): Deferred<String> {
    return quitGroup(groupID, operationID).toDeferred()
}
suspend fun dismissGroupByJs(groupID: String, operationID: String): Deferred<String> {
    return dismissGroup(groupID, operationID).toDeferred()
}
suspend fun changeGroupMuteByJs(params: OpenIMChangeGroupMuteParamsJSONObject, operationID: String): Deferred<String> {
    return changeGroupMute(OpenIMChangeGroupMuteParams(groupID = params.groupID, isMute = params.isMute), operationID).toDeferred()
}
suspend fun changeGroupMemberMuteByJs(params: OpenIMChangeGroupMemberMuteParamsJSONObject, operationID: String): Deferred<String> {
    // mutedSeconds is forwarded without validation. Zero or negative values reach the handler as
    // given.
    return changeGroupMemberMute(OpenIMChangeGroupMemberMuteParams(groupID = params.groupID, userID = params.userID, mutedSeconds = params.mutedSeconds), operationID).toDeferred()
}
suspend fun transferGroupOwnerByJs(params: OpenIMTransferGroupOwnerParamsJSONObject, operationID: String): Deferred<String> {
    return transferGroupOwner(OpenIMTransferGroupOwnerParams(groupID = params.groupID, newOwnerUserID = params.newOwnerUserID), operationID).toDeferred()
}
suspend fun getGroupApplicationListAsApplicantByJs(params: OpenIMApplicationListParamsJSONObject?, operationID: String): Deferred<OpenIMGroupApplicationListResult> {
    // A null params is forwarded as null rather than replaced by an empty
    // OpenIMApplicationListParams, which is why the handler's parameter type is nullable.
    return getGroupApplicationListAsApplicant(if (params != null) {
        OpenIMApplicationListParams(offset = params.offset, count = params.count)
    }
     else {
        null
    }, operationID).toDeferred()
}
suspend fun getGroupApplicationListAsRecipientByJs(params: OpenIMApplicationListParamsJSONObject?, operationID: String): Deferred<OpenIMGroupApplicationListResult> {
    // Null handling matches the applicant variant: null reaches the handler as null, and any other
    // value is rebuilt with only offset and count.
    return getGroupApplicationListAsRecipient(if (params != null) {
        OpenIMApplicationListParams(offset = params.offset, count = params.count)
    }
     else {
        null
    }, operationID).toDeferred()
}
/**
 * Unlike the application list calls, params here is non-null and is always rebuilt as
 * OpenIMPageParams.
 */
suspend fun getGroupApplicationUnhandledCountByJs(params: OpenIMPageParamsJSONObject, operationID: String): Deferred<Number> {
    return getGroupApplicationUnhandledCount(OpenIMPageParams(offset = params.offset, count = params.count), operationID).toDeferred()
}
suspend fun acceptGroupApplicationByJs(params: OpenIMGroupApplicationHandleParamsJSONObject, operationID: String): Deferred<String> {
    return acceptGroupApplication(OpenIMGroupApplicationHandleParams(groupID = params.groupID, fromUserID = params.fromUserID, handleMsg = params.handleMsg), operationID).toDeferred()
}
suspend fun refuseGroupApplicationByJs(params: OpenIMGroupApplicationHandleParamsJSONObject, operationID: String): Deferred<String> {
    return refuseGroupApplication(OpenIMGroupApplicationHandleParams(groupID = params.groupID, fromUserID = params.fromUserID, handleMsg = params.handleMsg), operationID).toDeferred()
}
suspend fun findMessageListByJs(params: UTSArray<OpenIMFindMessageParamsJSONObject>, operationID: String): Deferred<OpenIMFindMessageResult> {
    // Each element is rebuilt in order with only conversationID and clientMsgIDList. An empty
    // array yields an empty array, and the handler is still called.
    return findMessageList(params.map({ itemValue: OpenIMFindMessageParamsJSONObject ->
        OpenIMFindMessageParams(conversationID = itemValue.conversationID, clientMsgIDList = itemValue.clientMsgIDList)
    }
    ), operationID).toDeferred()
}
suspend fun updateFcmTokenByJs(params: OpenIMUpdateFcmTokenParamsJSONObject, operationID: String): Deferred<String> {
    // fcmToken and expireTime are copied without conversion or checks.
    return updateFcmToken(OpenIMUpdateFcmTokenParams(fcmToken = params.fcmToken, expireTime = params.expireTime), operationID).toDeferred()
}
suspend fun subscribeUsersStatusByJs(data: UTSArray<String>, operationID: String): Deferred<String> {
    // The ID array is already a UTSArray<String>, so it goes to the handler without rebuilding. An
    // empty array is forwarded as is.
    return subscribeUsersStatus(data, operationID).toDeferred()
}
suspend fun unsubscribeUsersStatusByJs(data: UTSArray<String>, operationID: String): Deferred<String> {
    // Same pass-through as subscribing. Duplicate or empty IDs are not filtered here.
    return unsubscribeUsersStatus(data, operationID).toDeferred()
}
suspend fun getUserStatusByJs(data: UTSArray<String>, operationID: String): Deferred<OpenIMUserStatusListResult> {
    return getUserStatus(data, operationID).toDeferred()
}
suspend fun getSubscribeUsersStatusByJs(operationID: String): Deferred<OpenIMUserStatusListResult> {
    return getSubscribeUsersStatus(operationID).toDeferred()
}
suspend fun createTextMessageByJs(text: String, operationID: String): Deferred<OpenIMMessageItem> {
    return createTextMessage(text, operationID).toDeferred()
}
suspend fun createImageMessageFromFullPathByJs(imageFullPath: String, operationID: String): Deferred<OpenIMMessageItem> {
    return createImageMessageFromFullPath(imageFullPath, operationID).toDeferred()
}
suspend fun createImageMessageByURLByJs(params: OpenIMPictureElemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // Only the top-level element is rebuilt. sourcePicture, bigPicture and snapshotPicture are
    // handed over as the JS side supplied them.
    return createImageMessageByURL(OpenIMPictureElem(sourcePath = params.sourcePath, sourcePicture = params.sourcePicture, bigPicture = params.bigPicture, snapshotPicture = params.snapshotPicture), operationID).toDeferred()
}
suspend fun createCustomMessageByJs(params: OpenIMCreateCustomMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createCustomMessage(OpenIMCreateCustomMessageParams(data = params.data, extension = params.extension, descriptionText = params.descriptionText), operationID).toDeferred()
}
suspend fun createQuoteMessageByJs(params: OpenIMCreateQuoteMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // The quoted message is passed through unconverted. Only the outer params object is rebuilt.
    return createQuoteMessage(OpenIMCreateQuoteMessageParams(text = params.text, message = params.message), operationID).toDeferred()
}
suspend fun createAdvancedQuoteMessageByJs(params: OpenIMCreateAdvancedQuoteMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // messageEntityList and message are passed through as given, and no entity is checked against
    // the text.
    return createAdvancedQuoteMessage(OpenIMCreateAdvancedQuoteMessageParams(text = params.text, message = params.message, messageEntityList = params.messageEntityList), operationID).toDeferred()
}
suspend fun createAdvancedTextMessageByJs(params: OpenIMCreateAdvancedTextMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createAdvancedTextMessage(OpenIMCreateAdvancedTextMessageParams(text = params.text, messageEntityList = params.messageEntityList), operationID).toDeferred()
}
suspend fun createTextAtMessageByJs(params: OpenIMCreateTextAtMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // atUserIDList, atUsersInfo and quoteMessage pass through unconverted, and the two at-lists
    // are not checked against each other.
    return createTextAtMessage(OpenIMCreateTextAtMessageParams(text = params.text, atUserIDList = params.atUserIDList, atUsersInfo = params.atUsersInfo, quoteMessage = params.quoteMessage), operationID).toDeferred()
}
suspend fun createSoundMessageFromFullPathByJs(params: OpenIMCreateSoundMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createSoundMessageFromFullPath(OpenIMCreateSoundMessageParams(soundPath = params.soundPath, duration = params.duration), operationID).toDeferred()
}
suspend fun createSoundMessageByURLByJs(params: OpenIMSoundElemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createSoundMessageByURL(OpenIMSoundElem(uuid = params.uuid, soundPath = params.soundPath, sourceUrl = params.sourceUrl, dataSize = params.dataSize, duration = params.duration), operationID).toDeferred()
}
suspend fun createVideoMessageFromFullPathByJs(params: OpenIMCreateVideoMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // videoPath and snapshotPath are passed as given, with no existence check on either file.
    return createVideoMessageFromFullPath(OpenIMCreateVideoMessageParams(videoPath = params.videoPath, videoType = params.videoType, duration = params.duration, snapshotPath = params.snapshotPath), operationID).toDeferred()
}
suspend fun createVideoMessageByURLByJs(params: OpenIMVideoElemJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    // All thirteen fields are copied one to one. None is computed or defaulted here, so absent
    // sizes or dimensions pass through as supplied.
    return createVideoMessageByURL(OpenIMVideoElem(videoPath = params.videoPath, videoUUID = params.videoUUID, videoUrl = params.videoUrl, videoType = params.videoType, videoSize = params.videoSize, duration = params.duration, snapshotPath = params.snapshotPath, snapshotUUID = params.snapshotUUID, snapshotSize = params.snapshotSize, snapshotUrl = params.snapshotUrl, snapshotWidth = params.snapshotWidth, snapshotHeight = params.snapshotHeight, snapshotType = params.snapshotType), operationID).toDeferred()
}
suspend fun createFileMessageFromFullPathByJs(params: OpenIMCreateFileMessageParamsJSONObject, operationID: String): Deferred<OpenIMMessageItem> {
    return createFileMessageFromFullPath(OpenIMCreateFileMessageParams(filePath = params.filePath, fileName = params.fileName), operationID).toDeferred()
}
