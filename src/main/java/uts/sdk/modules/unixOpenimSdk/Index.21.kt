package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.toDeferred
import kotlinx.coroutines.Deferred

// Bridge functions that forward JS calls to the stored OpenIM operations, converting the JS
// parameter objects to their native types and the resulting promises to deferreds.
suspend fun getAllConversationListByJs(operationID: String): Deferred<OpenIMConversationListResult> {
	// Each wrapper below awaits nothing itself. It starts the underlying operation and returns its
	// result as a Deferred, so any failure surfaces only when the caller awaits.
	return getAllConversationList(operationID).toDeferred()
}

suspend fun getOneConversationByJs(params: OpenIMGetOneConversationParamsJSONObject, operationID: String): Deferred<OpenIMConversationItem> {
	return getOneConversation(OpenIMGetOneConversationParams(params.sourceID, params.sessionType), operationID).toDeferred()
}

suspend fun getAdvancedHistoryMessageListByJs(params: OpenIMGetAdvancedHistoryMessageListParamsJSONObject, operationID: String): Deferred<OpenIMAdvancedHistoryMessageListResult> {
	// The four arguments must keep the constructor's order. conversationID and startClientMsgID
	// are both strings, so a swap would still compile.
	return getAdvancedHistoryMessageList(OpenIMGetAdvancedHistoryMessageListParams(params.conversationID, params.startClientMsgID, params.count, params.lastMinSeq), operationID).toDeferred()
}

suspend fun getSpecifiedGroupsInfoByJs(params: UTSArray<String>, operationID: String): Deferred<OpenIMGroupListResult> {
	// The JS array is forwarded directly without conversion. An empty array is passed through
	// unchanged, not rejected here.
	return getSpecifiedGroupsInfo(params, operationID).toDeferred()
}

suspend fun deleteConversationAndDeleteAllMsgByJs(conversationID: String, operationID: String): Deferred<String> {
	return deleteConversationAndDeleteAllMsg(conversationID, operationID).toDeferred()
}

suspend fun markConversationMessageAsReadByJs(conversationID: String, operationID: String): Deferred<String> {
	return markConversationMessageAsRead(conversationID, operationID).toDeferred()
}

suspend fun getGroupMemberListByJs(params: OpenIMGetGroupMemberListParamsJSONObject, operationID: String): Deferred<OpenIMGroupMemberListResult> {
	return getGroupMemberList(OpenIMGetGroupMemberListParams(params.groupID, params.filter, params.offset, params.count), operationID).toDeferred()
}

suspend fun setMessageLocalExByJs(params: OpenIMSetMessageLocalExParamsJSONObject, operationID: String): Deferred<String> {
	return setMessageLocalEx(OpenIMSetMessageLocalExParams(params.conversationID, params.clientMsgID, params.localEx), operationID).toDeferred()
}

suspend fun revokeMessageByJs(params: OpenIMMessageKeyParamsJSONObject, operationID: String): Deferred<String> {
	// revokeMessage, deleteMessage and deleteMessageFromLocalStorage all build the same
	// conversationID/clientMsgID key, so the key type alone does not tell these operations apart.
	return revokeMessage(OpenIMMessageKeyParams(params.conversationID, params.clientMsgID), operationID).toDeferred()
}

suspend fun setConversationByJs(params: OpenIMSetConversationParamsJSONObject, operationID: String): Deferred<String> {
	// The seven conversation settings are passed positionally. Reordering fields of the same type,
	// for example the boolean isPinned and isPrivateChat, would not be caught by the compiler.
	return setConversation(OpenIMSetConversationParams(params.conversationID, params.recvMsgOpt, params.isPinned, params.isPrivateChat, params.burnDuration, params.groupAtType, params.ex), operationID).toDeferred()
}

suspend fun setAppBackgroundStatusByJs(data: Boolean, operationID: String): Deferred<String> {
	return setAppBackgroundStatus(data, operationID).toDeferred()
}

/**
 * appUnreadCount stays a Number and is not rounded or range-checked before it is forwarded.
 */
suspend fun setAppBadgeByJs(appUnreadCount: Number, operationID: String): Deferred<String> {
	return setAppBadge(appUnreadCount, operationID).toDeferred()
}

suspend fun networkStatusChangedByJs(operationID: String): Deferred<String> {
	return networkStatusChanged(operationID).toDeferred()
}

suspend fun getSelfUserInfoByJs(operationID: String): Deferred<OpenIMUserInfo> {
	return getSelfUserInfo(operationID).toDeferred()
}

suspend fun getUsersInfoByJs(data: UTSArray<String>, operationID: String): Deferred<OpenIMUserListResult> {
	return getUsersInfo(data, operationID).toDeferred()
}

suspend fun setSelfInfoByJs(data: OpenIMSetSelfInfoParamsJSONObject, operationID: String): Deferred<String> {
	return setSelfInfo(OpenIMSetSelfInfoParams(data.nickname, data.faceURL, data.ex, data.globalRecvMsgOpt), operationID).toDeferred()
}

suspend fun deleteMessageFromLocalStorageByJs(params: OpenIMMessageKeyParamsJSONObject, operationID: String): Deferred<String> {
	return deleteMessageFromLocalStorage(OpenIMMessageKeyParams(params.conversationID, params.clientMsgID), operationID).toDeferred()
}

suspend fun deleteMessageByJs(params: OpenIMMessageKeyParamsJSONObject, operationID: String): Deferred<String> {
	return deleteMessage(OpenIMMessageKeyParams(params.conversationID, params.clientMsgID), operationID).toDeferred()
}

suspend fun deleteAllMsgFromLocalByJs(operationID: String): Deferred<String> {
	return deleteAllMsgFromLocal(operationID).toDeferred()
}

suspend fun deleteAllMsgFromLocalAndSvrByJs(operationID: String): Deferred<String> {
	return deleteAllMsgFromLocalAndSvr(operationID).toDeferred()
}

suspend fun insertSingleMessageToLocalStorageByJs(params: OpenIMInsertSingleMessageParamsJSONObject, operationID: String): Deferred<String> {
	// The message object is forwarded untouched. Only the recvID and sendID routing fields are
	// unpacked from the JS object.
	return insertSingleMessageToLocalStorage(OpenIMInsertSingleMessageParams(params.message, params.recvID, params.sendID), operationID).toDeferred()
}

suspend fun insertGroupMessageToLocalStorageByJs(params: OpenIMInsertGroupMessageParamsJSONObject, operationID: String): Deferred<String> {
	// This mirrors the single-message insert, except that groupID replaces recvID in the second
	// position.
	return insertGroupMessageToLocalStorage(OpenIMInsertGroupMessageParams(params.message, params.groupID, params.sendID), operationID).toDeferred()
}

suspend fun changeInputStatesByJs(params: OpenIMInputStateParamsJSONObject, operationID: String): Deferred<String> {
	return changeInputStates(OpenIMInputStateParams(params.conversationID, params.userID, params.focus), operationID).toDeferred()
}

suspend fun clearConversationAndDeleteAllMsgByJs(conversationID: String, operationID: String): Deferred<String> {
	return clearConversationAndDeleteAllMsg(conversationID, operationID).toDeferred()
}

suspend fun hideConversationByJs(conversationID: String, operationID: String): Deferred<String> {
	return hideConversation(conversationID, operationID).toDeferred()
}

suspend fun hideAllConversationsByJs(operationID: String): Deferred<String> {
	return hideAllConversations(operationID).toDeferred()
}

suspend fun markAllConversationMessageAsReadByJs(operationID: String): Deferred<String> {
	return markAllConversationMessageAsRead(operationID).toDeferred()
}

suspend fun searchConversationByJs(searchParam: String, operationID: String): Deferred<OpenIMConversationListResult> {
	return searchConversation(searchParam, operationID).toDeferred()
}

suspend fun getConversationListSplitByJs(params: OpenIMPageParamsJSONObject, operationID: String): Deferred<OpenIMConversationListResult> {
	return getConversationListSplit(OpenIMPageParams(params.offset, params.count), operationID).toDeferred()
}

suspend fun getConversationIDBySessionTypeByJs(params: OpenIMGetOneConversationParamsJSONObject, operationID: String): Deferred<String> {
	// Uses the same sourceID/sessionType params as getOneConversationByJs, but only the
	// conversation ID string comes back.
	return getConversationIDBySessionType(OpenIMGetOneConversationParams(params.sourceID, params.sessionType), operationID).toDeferred()
}

suspend fun getMultipleConversationByJs(data: UTSArray<String>, operationID: String): Deferred<OpenIMConversationListResult> {
	return getMultipleConversation(data, operationID).toDeferred()
}

suspend fun deleteConversationByJs(conversationID: String, operationID: String): Deferred<String> {
	return deleteConversation(conversationID, operationID).toDeferred()
}

suspend fun setConversationDraftByJs(params: OpenIMSetConversationDraftParamsJSONObject, operationID: String): Deferred<String> {
	return setConversationDraft(OpenIMSetConversationDraftParams(params.conversationID, params.draftText), operationID).toDeferred()
}

suspend fun getTotalUnreadMsgCountByJs(operationID: String): Deferred<Number> {
	return getTotalUnreadMsgCount(operationID).toDeferred()
}

suspend fun searchLocalMessagesByJs(params: OpenIMSearchLocalMessagesParamsJSONObject, operationID: String): Deferred<OpenIMSearchMessageResult> {
	// The nine fields are passed positionally, so their order here must match the
	// OpenIMSearchLocalMessagesParams constructor. Swapping two fields of the same type, such as
	// pageIndex and count, would still compile but send the wrong values.
	return searchLocalMessages(OpenIMSearchLocalMessagesParams(params.conversationID, params.keywordList, params.keywordListMatchType, params.senderUserIDList, params.messageTypeList, params.searchTimePosition, params.searchTimePeriod, params.pageIndex, params.count), operationID).toDeferred()
}

suspend fun addFriendByJs(params: OpenIMAddFriendParamsJSONObject, operationID: String): Deferred<String> {
	return addFriend(OpenIMAddFriendParams(params.toUserID, params.reqMsg, params.ex), operationID).toDeferred()
}

suspend fun searchFriendsByJs(params: OpenIMSearchFriendsParamsJSONObject, operationID: String): Deferred<OpenIMFriendListResult> {
	// The three boolean search flags are positional and share a type, so their order must track
	// the OpenIMSearchFriendsParams constructor exactly.
	return searchFriends(OpenIMSearchFriendsParams(params.keywordList, params.isSearchUserID, params.isSearchNickname, params.isSearchRemark), operationID).toDeferred()
}

suspend fun getSpecifiedFriendsInfoByJs(params: OpenIMGetSpecifiedFriendsInfoParamsJSONObject, operationID: String): Deferred<OpenIMFriendListResult> {
	return getSpecifiedFriendsInfo(OpenIMGetSpecifiedFriendsInfoParams(params.userIDList, params.filterBlack), operationID).toDeferred()
}

/**
 * A null params object stays null instead of being replaced by a default page, so whatever the
 * callee does without paging applies. Non-null objects are copied field by field into
 * OpenIMApplicationListParams.
 */
suspend fun getFriendApplicationListAsRecipientByJs(params: OpenIMApplicationListParamsJSONObject?, operationID: String): Deferred<OpenIMFriendApplicationListResult> {
	return getFriendApplicationListAsRecipient(if (params != null) { OpenIMApplicationListParams(params.offset, params.count) } else { null }, operationID).toDeferred()
}

/**
 * Same null handling as the recipient list: the JS side may omit params, and the null is forwarded
 * rather than turned into default offset and count values.
 */
suspend fun getFriendApplicationListAsApplicantByJs(params: OpenIMApplicationListParamsJSONObject?, operationID: String): Deferred<OpenIMFriendApplicationListResult> {
	return getFriendApplicationListAsApplicant(if (params != null) { OpenIMApplicationListParams(params.offset, params.count) } else { null }, operationID).toDeferred()
}

/**
 * The unhandled-count query takes the same offset/count page shape as the list queries, so callers
 * must supply a page object even when they only want a number.
 */
suspend fun getFriendApplicationUnhandledCountByJs(params: OpenIMPageParamsJSONObject, operationID: String): Deferred<Number> {
	return getFriendApplicationUnhandledCount(OpenIMPageParams(params.offset, params.count), operationID).toDeferred()
}

/**
 * filterBlack stays nullable and is forwarded as-is, so an omitted JS argument reaches
 * getFriendList as null rather than false.
 */
suspend fun getFriendListByJs(filterBlack: Boolean?, operationID: String): Deferred<OpenIMFriendListResult> {
	return getFriendList(filterBlack, operationID).toDeferred()
}

suspend fun getFriendListPageByJs(params: OpenIMPageParamsJSONObject, operationID: String): Deferred<OpenIMFriendListResult> {
	return getFriendListPage(OpenIMPageParams(params.offset, params.count), operationID).toDeferred()
}

suspend fun updateFriendsByJs(params: OpenIMUpdateFriendsParamsJSONObject, operationID: String): Deferred<String> {
	// friendUserIDs is handed over as the same UTSArray the JS object holds, and this wrapper does
	// not copy or check it.
	return updateFriends(OpenIMUpdateFriendsParams(params.friendUserIDs, params.isPinned, params.remark, params.ex), operationID).toDeferred()
}

suspend fun checkFriendByJs(data: UTSArray<String>, operationID: String): Deferred<OpenIMCheckFriendResult> {
	return checkFriend(data, operationID).toDeferred()
}

suspend fun acceptFriendApplicationByJs(params: OpenIMFriendApplicationHandleParamsJSONObject, operationID: String): Deferred<String> {
	return acceptFriendApplication(OpenIMFriendApplicationHandleParams(params.toUserID, params.handleMsg), operationID).toDeferred()
}

suspend fun refuseFriendApplicationByJs(params: OpenIMFriendApplicationHandleParamsJSONObject, operationID: String): Deferred<String> {
	return refuseFriendApplication(OpenIMFriendApplicationHandleParams(params.toUserID, params.handleMsg), operationID).toDeferred()
}

suspend fun deleteFriendByJs(userID: String, operationID: String): Deferred<String> {
	return deleteFriend(userID, operationID).toDeferred()
}

suspend fun addBlackByJs(params: OpenIMAddBlackParamsJSONObject, operationID: String): Deferred<String> {
	return addBlack(OpenIMAddBlackParams(params.toUserID, params.ex), operationID).toDeferred()
}
