package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise

/**
 * As in most entries, the operation ID is the last argument and the promise resolves to a String,
 * not a typed result.
 */
private val hideAllConversations: (operationID: String) -> UTSPromise<String>

private val markAllConversationMessageAsRead: (operationID: String) -> UTSPromise<String>

/**
 * The search parameter is a plain String here, while the other searches take typed params objects.
 */
private val searchConversation: (searchParam: String, operationID: String) -> UTSPromise<OpenIMConversationListResult>

/**
 * 获取会话列表
 */
private val getConversationListSplit: (page: OpenIMPageParams, operationID: String) -> UTSPromise<OpenIMConversationListResult>

/**
 * 获取单个会话
 */
private val getConversationIDBySessionType: (option: OpenIMGetOneConversationParams, operationID: String) -> UTSPromise<String>

/**
 * 获取多个会话
 */
private val getMultipleConversation: (conversationIDList: UTSArray<String>, operationID: String) -> UTSPromise<OpenIMConversationListResult>

private val deleteConversation: (conversationID: String, operationID: String) -> UTSPromise<String>

private val setConversationDraft: (option: OpenIMSetConversationDraftParams, operationID: String) -> UTSPromise<String>

/**
 * 获取总的消息未读数
 */
private val getTotalUnreadMsgCount: (operationID: String) -> UTSPromise<Number>

/**
 * 搜索本地消息
 */
private val searchLocalMessages: (localSearchParam: OpenIMSearchLocalMessagesParams, operationID: String) -> UTSPromise<OpenIMSearchMessageResult>

/**
 * 发送添加用户请求
 */
private val addFriend: (addFriendParams: OpenIMAddFriendParams, operationID: String) -> UTSPromise<String>

private val searchFriends: (searchFriendParam: OpenIMSearchFriendsParams, operationID: String) -> UTSPromise<OpenIMFriendListResult>

private val getSpecifiedFriendsInfo: (option: OpenIMGetSpecifiedFriendsInfoParams, operationID: String) -> UTSPromise<OpenIMFriendListResult>

/**
 * 获取好友申请列表
 */
private val getFriendApplicationListAsRecipient: (option: OpenIMApplicationListParams, operationID: String) -> UTSPromise<OpenIMFriendApplicationListResult>

/**
 * 获取好友申请列表
 */
private val getFriendApplicationListAsApplicant: (option: OpenIMApplicationListParams, operationID: String) -> UTSPromise<OpenIMFriendApplicationListResult>

/**
 * 获取好友申请未读数
 */
private val getFriendApplicationUnhandledCount: (option: OpenIMPageParams, operationID: String) -> UTSPromise<Number>

/**
 * 获取好友列表
 */
private val getFriendList: (filterBlack: Boolean, operationID: String) -> UTSPromise<OpenIMFriendListResult>

/**
 * This is the paged form; getFriendList takes a Boolean flag and no page params.
 */
private val getFriendListPage: (option: OpenIMPageParams, operationID: String) -> UTSPromise<OpenIMFriendListResult>

private val updateFriends: (option: OpenIMUpdateFriendsParams, operationID: String) -> UTSPromise<String>

private val checkFriend: (userIDList: UTSArray<String>, operationID: String) -> UTSPromise<OpenIMCheckFriendResult>

/**
 * 接受添加好友邀请
 */
private val acceptFriendApplication: (option: OpenIMFriendApplicationHandleParams, operationID: String) -> UTSPromise<String>

/**
 * 拒绝添加好友邀请
 */
private val refuseFriendApplication: (option: OpenIMFriendApplicationHandleParams, operationID: String) -> UTSPromise<String>

private val deleteFriend: (friendUserID: String, operationID: String) -> UTSPromise<String>

private val addBlack: (addBlackParams: OpenIMAddBlackParams, operationID: String) -> UTSPromise<String>

private val removeBlack: (removeUserID: String, operationID: String) -> UTSPromise<String>

private val getBlackList: (operationID: String) -> UTSPromise<OpenIMBlackListResult>

private val inviteUserToGroup: (inviteUserToGroupParams: OpenIMGroupInviteParams, operationID: String) -> UTSPromise<String>

/**
 * This reuses OpenIMGroupInviteParams, so kicking and inviting take the same argument shape.
 */
private val kickGroupMember: (kickGroupMemberParams: OpenIMGroupInviteParams, operationID: String) -> UTSPromise<String>

/**
 * This is the only entry here whose promise resolves to a Boolean.
 */
private val isJoinGroup: (groupID: String, operationID: String) -> UTSPromise<Boolean>

private val getSpecifiedGroupMembersInfo: (option: OpenIMGroupUserListParams, operationID: String) -> UTSPromise<OpenIMGroupMemberListResult>

/**
 * This uses the same params type as getSpecifiedGroupMembersInfo, but resolves to a bare array of
 * strings instead of OpenIMGroupMemberListResult.
 */
private val getUsersInGroup: (option: OpenIMGroupUserListParams, operationID: String) -> UTSPromise<UTSArray<String>>

/**
 * 搜索群成员
 */
private val searchGroupMembers: (param: OpenIMSearchGroupMembersParams, operationID: String) -> UTSPromise<OpenIMGroupMemberListResult>

private val getJoinedGroupList: (operationID: String) -> UTSPromise<OpenIMGroupListResult>

/**
 * This is the paged form of getJoinedGroupList, which takes only the operation ID.
 */
private val getJoinedGroupListPage: (params: OpenIMPageParams, operationID: String) -> UTSPromise<OpenIMGroupListResult>

private val createGroup: (params: OpenIMCreateGroupParams, operationID: String) -> UTSPromise<OpenIMGroupItem>

private val setGroupInfo: (setGroupInfoParams: OpenIMSetGroupInfoParams, operationID: String) -> UTSPromise<String>

/**
 * 设置群成员信息
 */
private val setGroupMemberInfo: (params: OpenIMSetGroupMemberInfoParams, operationID: String) -> UTSPromise<String>

private val joinGroup: (joinGroupParams: OpenIMJoinGroupParams, operationID: String) -> UTSPromise<String>

private val searchGroups: (searchGroupsParam: OpenIMSearchGroupsParams, operationID: String) -> UTSPromise<OpenIMGroupListResult>

private val quitGroup: (groupID: String, operationID: String) -> UTSPromise<String>

private val dismissGroup: (groupID: String, operationID: String) -> UTSPromise<String>

private val changeGroupMute: (changeGroupMuteParams: OpenIMChangeGroupMuteParams, operationID: String) -> UTSPromise<String>

private val changeGroupMemberMute: (changeGroupMemberMuteParams: OpenIMChangeGroupMemberMuteParams, operationID: String) -> UTSPromise<String>

private val transferGroupOwner: (transferGroupOwnerParams: OpenIMTransferGroupOwnerParams, operationID: String) -> UTSPromise<String>

/**
 * The applicant and recipient variants share both their params type and their result type; only
 * the function chosen differs.
 */
private val getGroupApplicationListAsApplicant: (params: OpenIMApplicationListParams, operationID: String) -> UTSPromise<OpenIMGroupApplicationListResult>

private val getGroupApplicationListAsRecipient: (params: OpenIMApplicationListParams, operationID: String) -> UTSPromise<OpenIMGroupApplicationListResult>

/**
 * This takes page params even though it resolves to a single Number.
 */
private val getGroupApplicationUnhandledCount: (params: OpenIMPageParams, operationID: String) -> UTSPromise<Number>

/**
 * Accept and refuse share OpenIMGroupApplicationHandleParams, so one params value fits either
 * call.
 */
private val acceptGroupApplication: (params: OpenIMGroupApplicationHandleParams, operationID: String) -> UTSPromise<String>

private val refuseGroupApplication: (params: OpenIMGroupApplicationHandleParams, operationID: String) -> UTSPromise<String>

/**
 * This takes an array of params, so several lookups share one operation ID and settle as one
 * promise.
 */
private val findMessageList: (params: UTSArray<OpenIMFindMessageParams>, operationID: String) -> UTSPromise<OpenIMFindMessageResult>

private val updateFcmToken: (params: OpenIMUpdateFcmTokenParams, operationID: String) -> UTSPromise<String>

/**
 * Subscribe and unsubscribe take the same argument: a list of user IDs plus the operation ID.
 */
private val subscribeUsersStatus: (userIDs: UTSArray<String>, operationID: String) -> UTSPromise<String>

private val unsubscribeUsersStatus: (userIDs: UTSArray<String>, operationID: String) -> UTSPromise<String>

/**
 * Unlike getSubscribeUsersStatus, which takes only the operation ID, this is queried by an
 * explicit user ID list.
 */
private val getUserStatus: (userIDs: UTSArray<String>, operationID: String) -> UTSPromise<OpenIMUserStatusListResult>

private val getSubscribeUsersStatus: (operationID: String) -> UTSPromise<OpenIMUserStatusListResult>


/**
 * Every builder from here down resolves to OpenIMMessageItem. The FromFullPath and ByURL pairs
 * differ only in their argument: a path-based params type versus the matching element type.
 */
private val createTextMessage: (text: String, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createImageMessageFromFullPath: (imageFullPath: String, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createImageMessageByURL: (pictureBaseInfo: OpenIMPictureElem, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createCustomMessage: (params: OpenIMCreateCustomMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createQuoteMessage: (params: OpenIMCreateQuoteMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createAdvancedQuoteMessage: (params: OpenIMCreateAdvancedQuoteMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createAdvancedTextMessage: (params: OpenIMCreateAdvancedTextMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createTextAtMessage: (params: OpenIMCreateTextAtMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createSoundMessageFromFullPath: (params: OpenIMCreateSoundMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createSoundMessageByURL: (params: OpenIMSoundElem, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createVideoMessageFromFullPath: (params: OpenIMCreateVideoMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createVideoMessageByURL: (params: OpenIMVideoElem, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createFileMessageFromFullPath: (params: OpenIMCreateFileMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createFileMessageByURL: (params: OpenIMFileElem, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createMergerMessage: (params: OpenIMCreateMergerMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
/**
 * This takes an OpenIMMessageItem, the same type the builders resolve to, so a built or received
 * message can be passed in directly.
 */
private val createForwardMessage: (params: OpenIMMessageItem, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createFaceMessage: (params: OpenIMCreateFaceMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createLocationMessage: (params: OpenIMCreateLocationMessageParams, operationID: String) -> UTSPromise<OpenIMMessageItem>
private val createCardMessage: (params: OpenIMCardElem, operationID: String) -> UTSPromise<OpenIMMessageItem>

/**
 * Unlike every other entry here, this takes a single options object and no separate operation ID
 * argument.
 */
private val sendMessage: (options: OpenIMSendMessageOptions) -> UTSPromise<OpenIMMessageItem>

/**
 * This has exactly the same function type as sendMessage, so either can be passed wherever the
 * other is expected.
 */
private val sendMessageNotOss: (options: OpenIMSendMessageOptions) -> UTSPromise<OpenIMMessageItem>

private val uploadFile: (params: OpenIMUploadFileParams, operationID: String) -> UTSPromise<OpenIMUploadFileResult>

private val uploadLogs: (params: OpenIMUploadLogsParams, operationID: String) -> UTSPromise<String>
