package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * The suppression covers casts that the compiler reports as redundant in this file.
 */
@Suppress("USELESS_CAST")
private val getSpecifiedGroupsInfo: Function2<UTSArray<String>, String, UTSPromise<OpenIMGroupListResult>> = { optionsStr: UTSArray<String>, operationID: String ->
    UTSPromise { resolve, reject ->
        val errPrefix = "[openim] getSpecifiedGroupsInfo: "

        // This check must run first. If it fails, the block rejects with the "not installed or
        // initialized" message and the promise returns before anything touches listener, so
        // nothing reaches the SDK.
        if (!appLifecycleOversea.assert { reject("${errPrefix}openim has not installed or initialized.") }) return@UTSPromise;

        // Validation of the GroupIDList happens before the SDK call. On failure, assert is given
        // reject and the promise returns early, so the callback object below is never built.
        if (!optionsStr.assert("GroupIDList is required", reject)) return@UTSPromise
        
        // Only exceptions thrown while listener.getSpecifiedGroupsInfo is being called land in the
        // catch. An error raised later inside onSuccess or onError is not turned into a rejection
        // here.
        try {
            listener.getSpecifiedGroupsInfo(UTSSDKOpenIMGetSpecifiedGroupsInfoOptions(optionsStr, operationID), object : UTSSDKOpenIMGetSpecifiedGroupsInfoCallback {
                override fun onSuccess(data: Array<UTSSDKOpenIMGroupItemType>) {
                    // The first field is always null on this path, and the group array is passed
                    // through as the SDK delivered it.
                    resolve(OpenIMGroupListResult(null, data));
                }
                
                override fun onError(code: Int, message: String) {
                    // SDK errors keep the shared prefix and add the code in parentheses, for
                    // example "[openim] getSpecifiedGroupsInfo: not found(1004)".
                    reject("${errPrefix}$message($code)");
                }				
            });
        } catch (e: Throwable) {
            // The literal "kotlin.Exception: " is stripped so that thrown errors read like SDK
            // errors. For example, "kotlin.Exception: timeout" becomes "[openim]
            // getSpecifiedGroupsInfo: timeout". Any other class-name prefix in the text is kept as
            // it is.
            reject("${errPrefix}${("$e").replace("kotlin.Exception: ", "")}");
        }
    }
};

/**
 * Each getter returns the stored function value itself, not a new wrapper, so repeated calls hand
 * out the same instance.
 */
fun getGetSpecifiedGroupsInfo(): Function2<UTSArray<String>, String, UTSPromise<OpenIMGroupListResult>> = getSpecifiedGroupsInfo

fun getDeleteConversationAndDeleteAllMsg(): Function2<String, String, UTSPromise<String>> = deleteConversationAndDeleteAllMsg

fun getMarkConversationMessageAsRead(): Function2<String, String, UTSPromise<String>> = markConversationMessageAsRead

fun getGetGroupMemberList(): Function2<OpenIMGetGroupMemberListParams, String, UTSPromise<OpenIMGroupMemberListResult>> = getGroupMemberList

fun getSetMessageLocalEx(): Function2<OpenIMSetMessageLocalExParams, String, UTSPromise<String>> = setMessageLocalEx

fun getRevokeMessage(): Function2<OpenIMMessageKeyParams, String, UTSPromise<String>> = revokeMessage

fun getSetConversation(): Function2<OpenIMSetConversationParams, String, UTSPromise<String>> = setConversation

fun getSetAppBackgroundStatus(): Function2<Boolean, String, UTSPromise<String>> = setAppBackgroundStatus

fun getSetAppBadge(): Function2<Number, String, UTSPromise<String>> = setAppBadge

/**
 * Getters typed Function1 take only the operationID. There is no request argument ahead of it.
 */
fun getNetworkStatusChanged(): Function1<String, UTSPromise<String>> = networkStatusChanged

fun getGetSelfUserInfo(): Function1<String, UTSPromise<OpenIMUserInfo>> = getSelfUserInfo

fun getGetUsersInfo(): Function2<UTSArray<String>, String, UTSPromise<OpenIMUserListResult>> = getUsersInfo

fun getSetSelfInfo(): Function2<OpenIMSetSelfInfoParams, String, UTSPromise<String>> = setSelfInfo

fun getDeleteMessageFromLocalStorage(): Function2<OpenIMMessageKeyParams, String, UTSPromise<String>> = deleteMessageFromLocalStorage

fun getDeleteMessage(): Function2<OpenIMMessageKeyParams, String, UTSPromise<String>> = deleteMessage

fun getDeleteAllMsgFromLocal(): Function1<String, UTSPromise<String>> = deleteAllMsgFromLocal

fun getDeleteAllMsgFromLocalAndSvr(): Function1<String, UTSPromise<String>> = deleteAllMsgFromLocalAndSvr

fun getInsertSingleMessageToLocalStorage(): Function2<OpenIMInsertSingleMessageParams, String, UTSPromise<String>> = insertSingleMessageToLocalStorage

fun getInsertGroupMessageToLocalStorage(): Function2<OpenIMInsertGroupMessageParams, String, UTSPromise<String>> = insertGroupMessageToLocalStorage

fun getChangeInputStates(): Function2<OpenIMInputStateParams, String, UTSPromise<String>> = changeInputStates

fun getClearConversationAndDeleteAllMsg(): Function2<String, String, UTSPromise<String>> = clearConversationAndDeleteAllMsg

fun getHideConversation(): Function2<String, String, UTSPromise<String>> = hideConversation

fun getHideAllConversations(): Function1<String, UTSPromise<String>> = hideAllConversations

fun getMarkAllConversationMessageAsRead(): Function1<String, UTSPromise<String>> = markAllConversationMessageAsRead

fun getSearchConversation(): Function2<String, String, UTSPromise<OpenIMConversationListResult>> = searchConversation

fun getGetConversationListSplit(): Function2<OpenIMPageParams, String, UTSPromise<OpenIMConversationListResult>> = getConversationListSplit

fun getGetConversationIDBySessionType(): Function2<OpenIMGetOneConversationParams, String, UTSPromise<String>> = getConversationIDBySessionType

fun getGetMultipleConversation(): Function2<UTSArray<String>, String, UTSPromise<OpenIMConversationListResult>> = getMultipleConversation

fun getDeleteConversation(): Function2<String, String, UTSPromise<String>> = deleteConversation

fun getSetConversationDraft(): Function2<OpenIMSetConversationDraftParams, String, UTSPromise<String>> = setConversationDraft

fun getGetTotalUnreadMsgCount(): Function1<String, UTSPromise<Number>> = getTotalUnreadMsgCount

fun getSearchLocalMessages(): Function2<OpenIMSearchLocalMessagesParams, String, UTSPromise<OpenIMSearchMessageResult>> = searchLocalMessages

fun getAddFriend(): Function2<OpenIMAddFriendParams, String, UTSPromise<String>> = addFriend

fun getSearchFriends(): Function2<OpenIMSearchFriendsParams, String, UTSPromise<OpenIMFriendListResult>> = searchFriends

fun getGetSpecifiedFriendsInfo(): Function2<OpenIMGetSpecifiedFriendsInfoParams, String, UTSPromise<OpenIMFriendListResult>> = getSpecifiedFriendsInfo

fun getGetFriendApplicationListAsRecipient(): Function2<OpenIMApplicationListParams, String, UTSPromise<OpenIMFriendApplicationListResult>> = getFriendApplicationListAsRecipient

fun getGetFriendApplicationListAsApplicant(): Function2<OpenIMApplicationListParams, String, UTSPromise<OpenIMFriendApplicationListResult>> = getFriendApplicationListAsApplicant

fun getGetFriendApplicationUnhandledCount(): Function2<OpenIMPageParams, String, UTSPromise<Number>> = getFriendApplicationUnhandledCount

fun getGetFriendList(): Function2<Boolean, String, UTSPromise<OpenIMFriendListResult>> = getFriendList

fun getGetFriendListPage(): Function2<OpenIMPageParams, String, UTSPromise<OpenIMFriendListResult>> = getFriendListPage

fun getUpdateFriends(): Function2<OpenIMUpdateFriendsParams, String, UTSPromise<String>> = updateFriends

fun getCheckFriend(): Function2<UTSArray<String>, String, UTSPromise<OpenIMCheckFriendResult>> = checkFriend

fun getAcceptFriendApplication(): Function2<OpenIMFriendApplicationHandleParams, String, UTSPromise<String>> = acceptFriendApplication

fun getRefuseFriendApplication(): Function2<OpenIMFriendApplicationHandleParams, String, UTSPromise<String>> = refuseFriendApplication

fun getDeleteFriend(): Function2<String, String, UTSPromise<String>> = deleteFriend

fun getAddBlack(): Function2<OpenIMAddBlackParams, String, UTSPromise<String>> = addBlack

fun getRemoveBlack(): Function2<String, String, UTSPromise<String>> = removeBlack

fun getGetBlackList(): Function1<String, UTSPromise<OpenIMBlackListResult>> = getBlackList

fun getInviteUserToGroup(): Function2<OpenIMGroupInviteParams, String, UTSPromise<String>> = inviteUserToGroup

fun getKickGroupMember(): Function2<OpenIMGroupInviteParams, String, UTSPromise<String>> = kickGroupMember

/**
 * This one breaks the get prefix used by the other getters. The bare name on the right refers to
 * the property of the same name, not to this function, so adding parentheses there would make the
 * function call itself.
 */
fun isJoinGroup(): Function2<String, String, UTSPromise<Boolean>> = isJoinGroup

fun getGetSpecifiedGroupMembersInfo(): Function2<OpenIMGroupUserListParams, String, UTSPromise<OpenIMGroupMemberListResult>> = getSpecifiedGroupMembersInfo

fun getGetUsersInGroup(): Function2<OpenIMGroupUserListParams, String, UTSPromise<UTSArray<String>>> = getUsersInGroup

fun getSearchGroupMembers(): Function2<OpenIMSearchGroupMembersParams, String, UTSPromise<OpenIMGroupMemberListResult>> = searchGroupMembers

fun getGetJoinedGroupList(): Function1<String, UTSPromise<OpenIMGroupListResult>> = getJoinedGroupList

fun getGetJoinedGroupListPage(): Function2<OpenIMPageParams, String, UTSPromise<OpenIMGroupListResult>> = getJoinedGroupListPage

fun getCreateGroup(): Function2<OpenIMCreateGroupParams, String, UTSPromise<OpenIMGroupItem>> = createGroup

fun getSetGroupInfo(): Function2<OpenIMSetGroupInfoParams, String, UTSPromise<String>> = setGroupInfo

fun getSetGroupMemberInfo(): Function2<OpenIMSetGroupMemberInfoParams, String, UTSPromise<String>> = setGroupMemberInfo

fun getJoinGroup(): Function2<OpenIMJoinGroupParams, String, UTSPromise<String>> = joinGroup

fun getSearchGroups(): Function2<OpenIMSearchGroupsParams, String, UTSPromise<OpenIMGroupListResult>> = searchGroups

fun getQuitGroup(): Function2<String, String, UTSPromise<String>> = quitGroup

fun getDismissGroup(): Function2<String, String, UTSPromise<String>> = dismissGroup

fun getChangeGroupMute(): Function2<OpenIMChangeGroupMuteParams, String, UTSPromise<String>> = changeGroupMute

fun getChangeGroupMemberMute(): Function2<OpenIMChangeGroupMemberMuteParams, String, UTSPromise<String>> = changeGroupMemberMute

fun getTransferGroupOwner(): Function2<OpenIMTransferGroupOwnerParams, String, UTSPromise<String>> = transferGroupOwner

fun getGetGroupApplicationListAsApplicant(): Function2<OpenIMApplicationListParams, String, UTSPromise<OpenIMGroupApplicationListResult>> = getGroupApplicationListAsApplicant

fun getGetGroupApplicationListAsRecipient(): Function2<OpenIMApplicationListParams, String, UTSPromise<OpenIMGroupApplicationListResult>> = getGroupApplicationListAsRecipient

fun getGetGroupApplicationUnhandledCount(): Function2<OpenIMPageParams, String, UTSPromise<Number>> = getGroupApplicationUnhandledCount

fun getAcceptGroupApplication(): Function2<OpenIMGroupApplicationHandleParams, String, UTSPromise<String>> = acceptGroupApplication

fun getRefuseGroupApplication(): Function2<OpenIMGroupApplicationHandleParams, String, UTSPromise<String>> = refuseGroupApplication

fun getFindMessageList(): Function2<UTSArray<OpenIMFindMessageParams>, String, UTSPromise<OpenIMFindMessageResult>> = findMessageList

fun getUpdateFcmToken(): Function2<OpenIMUpdateFcmTokenParams, String, UTSPromise<String>> = updateFcmToken

fun getSubscribeUsersStatus(): Function2<UTSArray<String>, String, UTSPromise<String>> = subscribeUsersStatus

fun getUnsubscribeUsersStatus(): Function2<UTSArray<String>, String, UTSPromise<String>> = unsubscribeUsersStatus

fun getGetUserStatus(): Function2<UTSArray<String>, String, UTSPromise<OpenIMUserStatusListResult>> = getUserStatus

fun getGetSubscribeUsersStatus(): Function1<String, UTSPromise<OpenIMUserStatusListResult>> = getSubscribeUsersStatus

fun getCreateTextMessage(): Function2<String, String, UTSPromise<OpenIMMessageItem>> = createTextMessage

fun getCreateImageMessageFromFullPath(): Function2<String, String, UTSPromise<OpenIMMessageItem>> = createImageMessageFromFullPath

fun getCreateImageMessageByURL(): Function2<OpenIMPictureElem, String, UTSPromise<OpenIMMessageItem>> = createImageMessageByURL

fun getCreateCustomMessage(): Function2<OpenIMCreateCustomMessageParams, String, UTSPromise<OpenIMMessageItem>> = createCustomMessage

fun getCreateQuoteMessage(): Function2<OpenIMCreateQuoteMessageParams, String, UTSPromise<OpenIMMessageItem>> = createQuoteMessage

fun getCreateAdvancedQuoteMessage(): Function2<OpenIMCreateAdvancedQuoteMessageParams, String, UTSPromise<OpenIMMessageItem>> = createAdvancedQuoteMessage

fun getCreateAdvancedTextMessage(): Function2<OpenIMCreateAdvancedTextMessageParams, String, UTSPromise<OpenIMMessageItem>> = createAdvancedTextMessage

fun getCreateTextAtMessage(): Function2<OpenIMCreateTextAtMessageParams, String, UTSPromise<OpenIMMessageItem>> = createTextAtMessage

fun getCreateSoundMessageFromFullPath(): Function2<OpenIMCreateSoundMessageParams, String, UTSPromise<OpenIMMessageItem>> = createSoundMessageFromFullPath

fun getCreateSoundMessageByURL(): Function2<OpenIMSoundElem, String, UTSPromise<OpenIMMessageItem>> = createSoundMessageByURL

fun getCreateVideoMessageFromFullPath(): Function2<OpenIMCreateVideoMessageParams, String, UTSPromise<OpenIMMessageItem>> = createVideoMessageFromFullPath

fun getCreateVideoMessageByURL(): Function2<OpenIMVideoElem, String, UTSPromise<OpenIMMessageItem>> = createVideoMessageByURL

fun getCreateFileMessageFromFullPath(): Function2<OpenIMCreateFileMessageParams, String, UTSPromise<OpenIMMessageItem>> = createFileMessageFromFullPath

fun getCreateFileMessageByURL(): Function2<OpenIMFileElem, String, UTSPromise<OpenIMMessageItem>> = createFileMessageByURL

fun getCreateMergerMessage(): Function2<OpenIMCreateMergerMessageParams, String, UTSPromise<OpenIMMessageItem>> = createMergerMessage

fun getCreateForwardMessage(): Function2<OpenIMMessageItem, String, UTSPromise<OpenIMMessageItem>> = createForwardMessage

fun getCreateFaceMessage(): Function2<OpenIMCreateFaceMessageParams, String, UTSPromise<OpenIMMessageItem>> = createFaceMessage

fun getCreateLocationMessage(): Function2<OpenIMCreateLocationMessageParams, String, UTSPromise<OpenIMMessageItem>> = createLocationMessage

fun getCreateCardMessage(): Function2<OpenIMCardElem, String, UTSPromise<OpenIMMessageItem>> = createCardMessage

/**
 * sendMessage and sendMessageNotOss take a single options object with no separate operationID
 * argument, unlike the Function2 getters around them.
 */
fun getSendMessage(): Function1<OpenIMSendMessageOptions, UTSPromise<OpenIMMessageItem>> = sendMessage

fun getSendMessageNotOss(): Function1<OpenIMSendMessageOptions, UTSPromise<OpenIMMessageItem>> = sendMessageNotOss

fun getUploadFile(): Function2<OpenIMUploadFileParams, String, UTSPromise<OpenIMUploadFileResult>> = uploadFile

fun getUploadLogs(): Function2<OpenIMUploadLogsParams, String, UTSPromise<String>> = uploadLogs

fun offByJs(subscription: OpenIMSDKEventSubscriptionJSONObject) {
    // Only id and eventName are copied into the subscription passed to off, so these two fields
    // alone must be enough to match the registration being removed.
    off(OpenIMSDKEventSubscription(subscription.id, subscription.eventName))
}

fun offAllByJs(eventName: String) {
    // This removes by event name alone, so every subscription registered under that name is
    // affected, not one chosen by id.
    offAll(eventName)
}
