/*
 * Turns each call into a direct call on the Open_im_sdk core, passing strings through unchanged.
 * bindNativeEvents stores the sink and registers the listeners; listener events go through emit
 * into the stored sink, and connection events go straight to that sink. initSDK hands the core the
 * one connection listener this object keeps. The create* methods return the core's string at once,
 * and every other call gets a new callback for its resolve and reject pair. sendMessage,
 * sendMessageNotOss and uploadFile also pass extra data into their callbacks: a client message ID,
 * or a cancellation key and a progress ticket. The two top-level helpers read those IDs out of
 * JSON and return "" on any failure.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk.Open_im_sdk
import org.json.JSONObject

/**
 * Picks the key an upload is stored under. A non-empty cancelID wins; otherwise uuid is used. For
 * {"cancelID":"c1","uuid":"u1"} the result is "c1", and for {"uuid":"u1"} it is "u1". With neither
 * key, optString gives "" for both lookups, so the result is "".
 */
internal fun readOpenIMUploadCancellationID(data: String): String {
	try {
		val payload = JSONObject(data)
		val cancelID = payload.optString("cancelID")
		if (cancelID.isNotEmpty()) {
			return cancelID
		}
		// Without a cancelID the upload uuid identifies the upload
		return payload.optString("uuid")
	} catch (e: Throwable) {
		// Malformed JSON makes the JSONObject constructor throw. Every Throwable maps to "", so
		// uploadFile never fails at this step.
		return ""
	}
}

/**
 * Reads clientMsgID from a message JSON string. It returns "" when the key is absent or the text
 * does not parse, so sendMessage still builds its callback.
 */
internal fun readOpenIMClientMsgID(message: String): String {
	try {
		return JSONObject(message).optString("clientMsgID")
	} catch (e: Throwable) {
		return ""
	}
}

/**
 * Hands each OpenIMCoreAdapter call to the core library. Numbers arrive as Double and are narrowed
 * here; asynchronous calls answer through the project's callback classes, and every listener
 * reports into the sink that bindNativeEvents keeps.
 */
object NativeOpenIMSDK {
	/**
	 * Stays null until bindNativeEvents runs. Its four arguments are event name, payload, code and
	 * detail.
	 */
	private var sink: ((String, String, Number, String) -> Unit)? = null
	/**
	 * One connection listener lives as long as this object. initSDK hands this same instance to
	 * the core on every call, and bindNativeEvents only changes where it emits.
	 */
	private val connListener = OpenIMConnListener()

	/**
	 * Serves the listeners that have only a name and a payload, so code is fixed at 0 and detail
	 * at "". It reads sink on each call, so the listeners registered earlier follow a later bind.
	 * While sink is null the event is dropped.
	 */
	private fun emit(name: String, payload: String) {
		sink?.invoke(name, payload, 0, "")
	}

	// May run before initSDK: the listeners report only once a sink is kept.
	fun bindNativeEvents(sink: (String, String, Number, String) -> Unit) {
		// Stored first, so emit and any send callback built after this point see the new sink.
		this.sink = sink
		// Connection events take the other shape: an empty payload with the core's code and
		// detail. The lambda captures the parameter, so it keeps using this sink until the next
		// bind.
		connListener.emit = { name, code, detail -> sink(name, "", code, detail) }
		// Each bind builds seven new listener objects, all wrapping the same emit reference.
		Open_im_sdk.setAdvancedMsgListener(OpenIMAdvancedMsgListenerNative(::emit))
		Open_im_sdk.setBatchMsgListener(OpenIMBatchMsgListenerNative(::emit))
		Open_im_sdk.setConversationListener(OpenIMConversationListenerNative(::emit))
		Open_im_sdk.setGroupListener(OpenIMGroupListenerNative(::emit))
		Open_im_sdk.setUserListener(OpenIMUserListenerNative(::emit))
		Open_im_sdk.setFriendListener(OpenIMFriendshipListenerNative(::emit))
		Open_im_sdk.setCustomBusinessListener(OpenIMCustomBusinessListenerNative(::emit))
	}

	/**
	 * Whatever type the core returns is converted to text with toString before the caller sees it.
	 */
	fun initSDK(operationID: String, configJSON: String): String {
		return Open_im_sdk.initSDK(connListener, operationID, configJSON).toString()
	}

	/**
	 * The core's outcome is not passed on; callers always get "".
	 */
	fun unInitSDK(operationID: String): String {
		Open_im_sdk.unInitSDK(operationID)
		return ""
	}

	fun getLoginStatus(operationID: String): String {
		return Open_im_sdk.getLoginStatus(operationID).toString()
	}

	/**
	 * Synchronous; the core's string is returned unchanged.
	 */
	fun getLoginUserID(): String {
		return Open_im_sdk.getLoginUserID()
	}

	fun getSdkVersion(): String {
		return Open_im_sdk.getSdkVersion()
	}

	/**
	 * toInt truncates toward zero, so sessionType 1.0 gives 1 and 2.9 gives 2. NaN gives 0, and
	 * values past Int range clamp to Int.MIN_VALUE or Int.MAX_VALUE.
	 */
	fun getConversationIDBySessionType(operationID: String, sourceID: String, sessionType: Double): String {
		return Open_im_sdk.getConversationIDBySessionType(operationID, sourceID, sessionType.toInt())
	}

	/**
	 * The create* methods are synchronous. The core's message string is returned directly, with no
	 * callback and no event.
	 */
	fun createTextMessage(operationID: String, text: String): String {
		return Open_im_sdk.createTextMessage(operationID, text)
	}

	fun createImageMessageFromFullPath(operationID: String, imageFullPath: String): String {
		return Open_im_sdk.createImageMessageFromFullPath(operationID, imageFullPath)
	}

	/**
	 * Arguments are positional, so the core receives the four strings in exactly this signature's
	 * order.
	 */
	fun createImageMessageByURL(operationID: String, sourcePath: String, sourcePicture: String, bigPicture: String, snapshotPicture: String): String {
		return Open_im_sdk.createImageMessageByURL(operationID, sourcePath, sourcePicture, bigPicture, snapshotPicture)
	}

	fun createCustomMessage(operationID: String, data: String, extension: String, descriptionText: String): String {
		return Open_im_sdk.createCustomMessage(operationID, data, extension, descriptionText)
	}

	fun createQuoteMessage(operationID: String, text: String, message: String): String {
		return Open_im_sdk.createQuoteMessage(operationID, text, message)
	}

	fun createAdvancedQuoteMessage(operationID: String, text: String, message: String, messageEntityList: String): String {
		return Open_im_sdk.createAdvancedQuoteMessage(operationID, text, message, messageEntityList)
	}

	fun createAdvancedTextMessage(operationID: String, text: String, messageEntityList: String): String {
		return Open_im_sdk.createAdvancedTextMessage(operationID, text, messageEntityList)
	}

	fun createTextAtMessage(operationID: String, text: String, atUserIDList: String, atUsersInfo: String, quoteMessage: String): String {
		return Open_im_sdk.createTextAtMessage(operationID, text, atUserIDList, atUsersInfo, quoteMessage)
	}

	fun createSoundMessageFromFullPath(operationID: String, soundPath: String, duration: Double): String {
		// duration.toLong drops the fraction, so 12.9 becomes 12 and -0.5 becomes 0.
		return Open_im_sdk.createSoundMessageFromFullPath(operationID, soundPath, duration.toLong())
	}

	fun createSoundMessageByURL(operationID: String, soundInfo: String): String {
		return Open_im_sdk.createSoundMessageByURL(operationID, soundInfo)
	}

	fun createVideoMessageFromFullPath(operationID: String, videoPath: String, videoType: String, duration: Double, snapshotPath: String): String {
		// As with sound, only the whole part of duration survives, so 7.99 becomes 7.
		return Open_im_sdk.createVideoMessageFromFullPath(operationID, videoPath, videoType, duration.toLong(), snapshotPath)
	}

	fun createVideoMessageByURL(operationID: String, videoInfo: String): String {
		return Open_im_sdk.createVideoMessageByURL(operationID, videoInfo)
	}

	fun createFileMessageFromFullPath(operationID: String, filePath: String, fileName: String): String {
		return Open_im_sdk.createFileMessageFromFullPath(operationID, filePath, fileName)
	}

	fun createFileMessageByURL(operationID: String, fileInfo: String): String {
		return Open_im_sdk.createFileMessageByURL(operationID, fileInfo)
	}

	fun createMergerMessage(operationID: String, messageList: String, title: String, abstractList: String): String {
		return Open_im_sdk.createMergerMessage(operationID, messageList, title, abstractList)
	}

	fun createForwardMessage(operationID: String, message: String): String {
		return Open_im_sdk.createForwardMessage(operationID, message)
	}

	fun createFaceMessage(operationID: String, index: Double, data: String): String {
		// index.toInt truncates, so 3.0 and 3.6 both select 3.
		return Open_im_sdk.createFaceMessage(operationID, index.toInt(), data)
	}

	fun createLocationMessage(operationID: String, descriptionText: String, longitude: Double, latitude: Double): String {
		// Longitude and latitude stay Double. They are the only Double arguments in this object
		// passed on without narrowing.
		return Open_im_sdk.createLocationMessage(operationID, descriptionText, longitude, latitude)
	}

	fun createCardMessage(operationID: String, cardInfo: String): String {
		return Open_im_sdk.createCardMessage(operationID, cardInfo)
	}

	/**
	 * Unlike the other asynchronous calls, this callback also gets the message's clientMsgID and
	 * the sink held at this moment. A sink bound afterwards does not reach a callback that already
	 * exists.
	 */
	fun sendMessage(operationID: String, message: String, recvID: String, groupID: String, offlinePushInfo: String, isOnlineOnly: Boolean, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// An empty ID still produces a callback, because readOpenIMClientMsgID never throws.
		val callback = OpenIMSendMessageCallback(readOpenIMClientMsgID(message), resolve, reject, sink)
		Open_im_sdk.sendMessage(callback, operationID, message, recvID, groupID, offlinePushInfo, isOnlineOnly)
	}

	/**
	 * Same callback setup as sendMessage; only the core entry point differs.
	 */
	fun sendMessageNotOss(operationID: String, message: String, recvID: String, groupID: String, offlinePushInfo: String, isOnlineOnly: Boolean, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		val callback = OpenIMSendMessageCallback(readOpenIMClientMsgID(message), resolve, reject, sink)
		Open_im_sdk.sendMessageNotOss(callback, operationID, message, recvID, groupID, offlinePushInfo, isOnlineOnly)
	}

	/**
	 * One OpenIMBaseCallback carries the result. Its ticket also keys the cancellation entry and
	 * the progress object, so all three refer to the same upload.
	 */
	fun uploadFile(operationID: String, uploadParams: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		val callback = OpenIMBaseCallback(resolve, reject)
		// The key is stored before the core call starts the upload, so it is already in place
		// while the upload runs. It is "" when the parameters have neither field or fail to parse.
		OpenIMDriverRuntime.setCancellationKey(callback.ticket, readOpenIMUploadCancellationID(uploadParams))
		// Anything the progress object reports through emit is lost while no sink is bound.
		Open_im_sdk.uploadFile(callback, operationID, uploadParams, OpenIMUploadFileCallback(callback.ticket, ::emit))
	}

	fun uploadLogs(operationID: String, line: Double, ex: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		val callback = OpenIMBaseCallback(resolve, reject)
		// line.toInt truncates, so 100.0 gives 100. The callback's ticket is handed to the
		// progress object here as well.
		Open_im_sdk.uploadLogs(callback, operationID, line.toInt(), ex, OpenIMUploadLogProgress(callback.ticket, ::emit))
	}

	fun login(operationID: String, userID: String, token: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// Each call builds its own OpenIMBaseCallback, so overlapping calls never share a resolve
		// and reject pair. The same holds for every asynchronous method below.
		Open_im_sdk.login(OpenIMBaseCallback(resolve, reject), operationID, userID, token)
	}

	fun logout(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.logout(OpenIMBaseCallback(resolve, reject), operationID)
	}

	fun getAllConversationList(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// resolve takes a String, so results reach the caller as text for parsing on their side.
		Open_im_sdk.getAllConversationList(OpenIMBaseCallback(resolve, reject), operationID)
	}

	fun getOneConversation(operationID: String, sessionType: Double, sourceID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// Argument order differs from getConversationIDBySessionType: here the core takes
		// sessionType, truncated to Int, before sourceID.
		Open_im_sdk.getOneConversation(OpenIMBaseCallback(resolve, reject), operationID, sessionType.toInt(), sourceID)
	}

	fun getAdvancedHistoryMessageList(operationID: String, historyOptions: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getAdvancedHistoryMessageList(OpenIMBaseCallback(resolve, reject), operationID, historyOptions)
	}

	fun getSpecifiedGroupsInfo(operationID: String, groupIDList: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getSpecifiedGroupsInfo(OpenIMBaseCallback(resolve, reject), operationID, groupIDList)
	}

	fun deleteConversationAndDeleteAllMsg(operationID: String, conversationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.deleteConversationAndDeleteAllMsg(OpenIMBaseCallback(resolve, reject), operationID, conversationID)
	}

	fun markConversationMessageAsRead(operationID: String, conversationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.markConversationMessageAsRead(OpenIMBaseCallback(resolve, reject), operationID, conversationID)
	}

	fun getGroupMemberList(operationID: String, groupID: String, filter: Double, offset: Double, count: Double, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// filter, offset and count are truncated separately. Offset 40.0 and count 20.0 arrive as
		// 40 and 20, and a fractional 20.5 would become 20.
		Open_im_sdk.getGroupMemberList(OpenIMBaseCallback(resolve, reject), operationID, groupID, filter.toInt(), offset.toInt(), count.toInt())
	}

	fun setMessageLocalEx(operationID: String, conversationID: String, clientMsgID: String, localEx: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.setMessageLocalEx(OpenIMBaseCallback(resolve, reject), operationID, conversationID, clientMsgID, localEx)
	}

	fun revokeMessage(operationID: String, conversationID: String, clientMsgID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.revokeMessage(OpenIMBaseCallback(resolve, reject), operationID, conversationID, clientMsgID)
	}

	fun setConversation(operationID: String, conversationID: String, conversationInfo: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.setConversation(OpenIMBaseCallback(resolve, reject), operationID, conversationID, conversationInfo)
	}

	fun setAppBackgroundStatus(operationID: String, isBackground: Boolean, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// Boolean arguments pass through without conversion.
		Open_im_sdk.setAppBackgroundStatus(OpenIMBaseCallback(resolve, reject), operationID, isBackground)
	}

	fun setAppBadge(operationID: String, count: Double, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// count.toInt truncates toward zero, so 5.9 becomes 5 and -1.5 becomes -1.
		Open_im_sdk.setAppBadge(OpenIMBaseCallback(resolve, reject), operationID, count.toInt())
	}

	fun networkStatusChanged(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.networkStatusChanged(OpenIMBaseCallback(resolve, reject), operationID)
	}

	fun getSelfUserInfo(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getSelfUserInfo(OpenIMBaseCallback(resolve, reject), operationID)
	}

	fun getUsersInfo(operationID: String, userIDList: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getUsersInfo(OpenIMBaseCallback(resolve, reject), operationID, userIDList)
	}

	fun setSelfInfo(operationID: String, userInfo: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.setSelfInfo(OpenIMBaseCallback(resolve, reject), operationID, userInfo)
	}

	fun deleteMessageFromLocalStorage(operationID: String, conversationID: String, clientMsgID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.deleteMessageFromLocalStorage(OpenIMBaseCallback(resolve, reject), operationID, conversationID, clientMsgID)
	}

	fun deleteMessage(operationID: String, conversationID: String, clientMsgID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.deleteMessage(OpenIMBaseCallback(resolve, reject), operationID, conversationID, clientMsgID)
	}

	fun deleteAllMsgFromLocal(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.deleteAllMsgFromLocal(OpenIMBaseCallback(resolve, reject), operationID)
	}

	fun deleteAllMsgFromLocalAndSvr(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.deleteAllMsgFromLocalAndSvr(OpenIMBaseCallback(resolve, reject), operationID)
	}

	fun insertSingleMessageToLocalStorage(operationID: String, message: String, recvID: String, sendID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// recvID comes before sendID; the group variant below takes groupID in that slot.
		Open_im_sdk.insertSingleMessageToLocalStorage(OpenIMBaseCallback(resolve, reject), operationID, message, recvID, sendID)
	}

	fun insertGroupMessageToLocalStorage(operationID: String, message: String, groupID: String, sendID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// Same shape as the single-chat insert, with groupID where recvID was.
		Open_im_sdk.insertGroupMessageToLocalStorage(OpenIMBaseCallback(resolve, reject), operationID, message, groupID, sendID)
	}

	fun changeInputStates(operationID: String, conversationID: String, focus: Boolean, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.changeInputStates(OpenIMBaseCallback(resolve, reject), operationID, conversationID, focus)
	}

	fun clearConversationAndDeleteAllMsg(operationID: String, conversationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.clearConversationAndDeleteAllMsg(OpenIMBaseCallback(resolve, reject), operationID, conversationID)
	}

	fun hideConversation(operationID: String, conversationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.hideConversation(OpenIMBaseCallback(resolve, reject), operationID, conversationID)
	}

	fun hideAllConversations(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.hideAllConversations(OpenIMBaseCallback(resolve, reject), operationID)
	}

	fun markAllConversationMessageAsRead(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.markAllConversationMessageAsRead(OpenIMBaseCallback(resolve, reject), operationID)
	}

	fun searchConversation(operationID: String, searchParam: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.searchConversation(OpenIMBaseCallback(resolve, reject), operationID, searchParam)
	}

	fun getConversationListSplit(operationID: String, offset: Double, count: Double, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// Paging values are truncated, so offset 0.0 and count 50.0 arrive as 0 and 50.
		Open_im_sdk.getConversationListSplit(OpenIMBaseCallback(resolve, reject), operationID, offset.toInt(), count.toInt())
	}

	fun getMultipleConversation(operationID: String, conversationIDList: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getMultipleConversation(OpenIMBaseCallback(resolve, reject), operationID, conversationIDList)
	}

	fun setConversationDraft(operationID: String, conversationID: String, draftText: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.setConversationDraft(OpenIMBaseCallback(resolve, reject), operationID, conversationID, draftText)
	}

	fun getTotalUnreadMsgCount(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getTotalUnreadMsgCount(OpenIMBaseCallback(resolve, reject), operationID)
	}

	fun searchLocalMessages(operationID: String, searchParams: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.searchLocalMessages(OpenIMBaseCallback(resolve, reject), operationID, searchParams)
	}

	fun addFriend(operationID: String, friendRequest: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.addFriend(OpenIMBaseCallback(resolve, reject), operationID, friendRequest)
	}

	fun searchFriends(operationID: String, searchParams: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.searchFriends(OpenIMBaseCallback(resolve, reject), operationID, searchParams)
	}

	fun getSpecifiedFriendsInfo(operationID: String, userIDList: String, filterBlack: Boolean, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// filterBlack passes through as given, after userIDList.
		Open_im_sdk.getSpecifiedFriendsInfo(OpenIMBaseCallback(resolve, reject), operationID, userIDList, filterBlack)
	}

	fun getFriendApplicationListAsRecipient(operationID: String, request: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getFriendApplicationListAsRecipient(OpenIMBaseCallback(resolve, reject), operationID, request)
	}

	fun getFriendApplicationListAsApplicant(operationID: String, request: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getFriendApplicationListAsApplicant(OpenIMBaseCallback(resolve, reject), operationID, request)
	}

	fun getFriendApplicationUnhandledCount(operationID: String, page: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// page stays a String here, unlike the numeric offset and count of the paged list calls.
		Open_im_sdk.getFriendApplicationUnhandledCount(OpenIMBaseCallback(resolve, reject), operationID, page)
	}

	fun getFriendList(operationID: String, filterBlack: Boolean, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getFriendList(OpenIMBaseCallback(resolve, reject), operationID, filterBlack)
	}

	fun getFriendListPage(operationID: String, offset: Double, count: Double, filterBlack: Boolean, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// offset and count are truncated to Int, and filterBlack follows them unchanged.
		Open_im_sdk.getFriendListPage(OpenIMBaseCallback(resolve, reject), operationID, offset.toInt(), count.toInt(), filterBlack)
	}

	fun updateFriends(operationID: String, friendInfo: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.updateFriends(OpenIMBaseCallback(resolve, reject), operationID, friendInfo)
	}

	fun checkFriend(operationID: String, userIDList: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.checkFriend(OpenIMBaseCallback(resolve, reject), operationID, userIDList)
	}

	fun acceptFriendApplication(operationID: String, application: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.acceptFriendApplication(OpenIMBaseCallback(resolve, reject), operationID, application)
	}

	fun refuseFriendApplication(operationID: String, application: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.refuseFriendApplication(OpenIMBaseCallback(resolve, reject), operationID, application)
	}

	fun deleteFriend(operationID: String, userID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.deleteFriend(OpenIMBaseCallback(resolve, reject), operationID, userID)
	}

	fun addBlack(operationID: String, toUserID: String, ex: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.addBlack(OpenIMBaseCallback(resolve, reject), operationID, toUserID, ex)
	}

	fun removeBlack(operationID: String, userID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.removeBlack(OpenIMBaseCallback(resolve, reject), operationID, userID)
	}

	fun getBlackList(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getBlackList(OpenIMBaseCallback(resolve, reject), operationID)
	}

	fun inviteUserToGroup(operationID: String, groupID: String, reason: String, userIDList: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// reason comes before userIDList, both here and in kickGroupMember.
		Open_im_sdk.inviteUserToGroup(OpenIMBaseCallback(resolve, reject), operationID, groupID, reason, userIDList)
	}

	fun kickGroupMember(operationID: String, groupID: String, reason: String, userIDList: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.kickGroupMember(OpenIMBaseCallback(resolve, reject), operationID, groupID, reason, userIDList)
	}

	fun isJoinGroup(operationID: String, groupID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.isJoinGroup(OpenIMBaseCallback(resolve, reject), operationID, groupID)
	}

	fun getSpecifiedGroupMembersInfo(operationID: String, groupID: String, userIDList: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getSpecifiedGroupMembersInfo(OpenIMBaseCallback(resolve, reject), operationID, groupID, userIDList)
	}

	fun getUsersInGroup(operationID: String, groupID: String, userIDList: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getUsersInGroup(OpenIMBaseCallback(resolve, reject), operationID, groupID, userIDList)
	}

	fun searchGroupMembers(operationID: String, searchParams: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.searchGroupMembers(OpenIMBaseCallback(resolve, reject), operationID, searchParams)
	}

	fun getJoinedGroupList(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getJoinedGroupList(OpenIMBaseCallback(resolve, reject), operationID)
	}

	fun getJoinedGroupListPage(operationID: String, offset: Double, count: Double, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// Same truncation as the other paged calls: 10.0 and 30.0 become 10 and 30.
		Open_im_sdk.getJoinedGroupListPage(OpenIMBaseCallback(resolve, reject), operationID, offset.toInt(), count.toInt())
	}

	fun createGroup(operationID: String, groupInfo: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.createGroup(OpenIMBaseCallback(resolve, reject), operationID, groupInfo)
	}

	fun setGroupInfo(operationID: String, groupInfo: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.setGroupInfo(OpenIMBaseCallback(resolve, reject), operationID, groupInfo)
	}

	fun setGroupMemberInfo(operationID: String, memberInfo: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.setGroupMemberInfo(OpenIMBaseCallback(resolve, reject), operationID, memberInfo)
	}

	fun joinGroup(operationID: String, groupID: String, reqMsg: String, joinSource: Double, ex: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// joinSource.toInt truncates, so 3.0 gives 3. ex follows it as the last argument.
		Open_im_sdk.joinGroup(OpenIMBaseCallback(resolve, reject), operationID, groupID, reqMsg, joinSource.toInt(), ex)
	}

	fun searchGroups(operationID: String, searchParams: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.searchGroups(OpenIMBaseCallback(resolve, reject), operationID, searchParams)
	}

	fun quitGroup(operationID: String, groupID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.quitGroup(OpenIMBaseCallback(resolve, reject), operationID, groupID)
	}

	fun dismissGroup(operationID: String, groupID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.dismissGroup(OpenIMBaseCallback(resolve, reject), operationID, groupID)
	}

	fun changeGroupMute(operationID: String, groupID: String, isMute: Boolean, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// isMute is passed through as a Boolean, with no conversion.
		Open_im_sdk.changeGroupMute(OpenIMBaseCallback(resolve, reject), operationID, groupID, isMute)
	}

	fun changeGroupMemberMute(operationID: String, groupID: String, userID: String, mutedSeconds: Double, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// mutedSeconds.toLong drops the fraction, so 3600.5 becomes 3600, and 0.0 is passed as 0.
		Open_im_sdk.changeGroupMemberMute(OpenIMBaseCallback(resolve, reject), operationID, groupID, userID, mutedSeconds.toLong())
	}

	fun transferGroupOwner(operationID: String, groupID: String, newOwnerUserID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.transferGroupOwner(OpenIMBaseCallback(resolve, reject), operationID, groupID, newOwnerUserID)
	}

	fun getGroupApplicationListAsApplicant(operationID: String, request: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getGroupApplicationListAsApplicant(OpenIMBaseCallback(resolve, reject), operationID, request)
	}

	fun getGroupApplicationListAsRecipient(operationID: String, request: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getGroupApplicationListAsRecipient(OpenIMBaseCallback(resolve, reject), operationID, request)
	}

	fun getGroupApplicationUnhandledCount(operationID: String, page: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// As with the friend variant, page is passed as a String.
		Open_im_sdk.getGroupApplicationUnhandledCount(OpenIMBaseCallback(resolve, reject), operationID, page)
	}

	fun acceptGroupApplication(operationID: String, groupID: String, fromUserID: String, handleMsg: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.acceptGroupApplication(OpenIMBaseCallback(resolve, reject), operationID, groupID, fromUserID, handleMsg)
	}

	fun refuseGroupApplication(operationID: String, groupID: String, fromUserID: String, handleMsg: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.refuseGroupApplication(OpenIMBaseCallback(resolve, reject), operationID, groupID, fromUserID, handleMsg)
	}

	fun findMessageList(operationID: String, findParams: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.findMessageList(OpenIMBaseCallback(resolve, reject), operationID, findParams)
	}

	fun updateFcmToken(operationID: String, fcmToken: String, expireTime: Double, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// expireTime uses toLong, which keeps values past Int range. For example, 1.7e12 arrives
		// as 1700000000000, where toInt would clamp to 2147483647.
		Open_im_sdk.updateFcmToken(OpenIMBaseCallback(resolve, reject), operationID, fcmToken, expireTime.toLong())
	}

	fun subscribeUsersStatus(operationID: String, userIDList: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// userIDList is one string passed through as-is; nothing is parsed here.
		Open_im_sdk.subscribeUsersStatus(OpenIMBaseCallback(resolve, reject), operationID, userIDList)
	}

	fun unsubscribeUsersStatus(operationID: String, userIDList: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.unsubscribeUsersStatus(OpenIMBaseCallback(resolve, reject), operationID, userIDList)
	}

	fun getUserStatus(operationID: String, userIDList: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		Open_im_sdk.getUserStatus(OpenIMBaseCallback(resolve, reject), operationID, userIDList)
	}

	fun getSubscribeUsersStatus(operationID: String, resolve: (String) -> Unit, reject: (Number, String) -> Unit) {
		// Takes only operationID; the current list reaches resolve as the core's result string.
		Open_im_sdk.getSubscribeUsersStatus(OpenIMBaseCallback(resolve, reject), operationID)
	}
}
