/*
 * Routes numbered requests from the script side to NativeOpenIMSDK. callAsync picks a branch by
 * the integer value of callableID, pulls the named fields out of requestJSON with org.json and
 * calls the matching native method. Some branches resolve at once with the string the native
 * method returns. Others hand resolve and reject through, so the native call reports its own
 * outcome. Message-creation branches first require the login status to read "3". Failures raised
 * inside the adapter are reported through reject with code -1, and callSync and bindEventSink are
 * thin forwarders beside this path.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.toString
import org.json.JSONObject

/**
 * Holds no mutable state, only the error-code constant, so every request passes straight through
 * to NativeOpenIMSDK with nothing kept between calls.
 */
object OpenIMCoreAdapter {
	/**
	 * Code given to reject for failures detected in this adapter: unknown IDs, the login gate, bad
	 * request JSON and thrown exceptions. Codes chosen by the native layer reach reject directly,
	 * without passing through here.
	 */
	private const val LOCAL_ERROR_CODE = -1

	/**
	 * Turns a caught Throwable into a reject call with LOCAL_ERROR_CODE. When the throwable has a
	 * null message, the fixed fallback text is sent instead, so errorMsg is never null.
	 */
	private fun localFailure(
		reject: (errorCode: Number, errorMsg: String) -> Unit,
		error: Throwable
	) {
		reject(LOCAL_ERROR_CODE, error.message ?: "OpenIM platform driver failure")
	}

	/**
	 * Dispatches one request. Branches that need fields parse requestJSON anew. Branches without
	 * fields never parse it, so they accept any string, even one that is not valid JSON.
	 * callableID is narrowed with toInt, which truncates, so a value of 2051.9 takes the 2051
	 * branch. Branches that pass resolve and reject on return as soon as the native call returns,
	 * and completion is then left to that call.
	 */
	fun callAsync(
		callableID: Number,
		operationID: String,
		requestJSON: String,
		resolve: (String) -> Unit,
		reject: (errorCode: Number, errorMsg: String) -> Unit
	) {
		// The try covers parsing and the native call. A missing key makes getString throw
		// JSONException, and a non-numeric value makes getDouble throw. Those throws, and any
		// throw from the native method, all end in localFailure instead of escaping. resolve is
		// also called inside the try, so a throw from resolve itself lands here too, and reject
		// then runs after it.
		try {
			when (callableID.toInt()) {
				2051 -> {
					// The whole requestJSON is passed to initSDK unparsed, so this adapter never
					// inspects its shape; the returned string is resolved on the calling thread.
					resolve(NativeOpenIMSDK.initSDK(operationID, requestJSON))
				}
				2058 -> {
					// Completes synchronously like initSDK; requestJSON is not read in this
					// branch.
					resolve(NativeOpenIMSDK.unInitSDK(operationID))
				}
				2052 -> {
					val json = JSONObject(requestJSON)
					// userID and token are both required keys. If either is missing, getString
					// throws before login runs and the catch rejects with -1, so no login attempt
					// is made.
					NativeOpenIMSDK.login(operationID, json.getString("userID"), json.getString("token"), resolve, reject)
				}
				2053 -> {
					// No request fields are read, so any requestJSON is accepted here.
					NativeOpenIMSDK.logout(operationID, resolve, reject)
				}
				2054 -> {
					// The same getLoginStatus call serves as the gate in the message-creation
					// branches further down; here its string result is resolved unchanged.
					resolve(NativeOpenIMSDK.getLoginStatus(operationID))
				}
				2055 -> {
					resolve(NativeOpenIMSDK.getLoginUserID())
				}
				2059 -> {
					NativeOpenIMSDK.getAllConversationList(operationID, resolve, reject)
				}
				2060 -> {
					val json = JSONObject(requestJSON)
					// sessionType is read with getDouble, so a JSON integer such as 1 arrives as
					// 1.0. A numeric string such as "1" is also parsed as a number, while a
					// non-numeric value rejects with -1.
					NativeOpenIMSDK.getOneConversation(
						operationID,
						json.getDouble("sessionType"),
						json.getString("sourceID"),
						resolve,
						reject
					)
				}
				2061 -> {
					val json = JSONObject(requestJSON)
					// historyOptions is taken with getString and handed on as one string. The
					// adapter does not look inside it, and the same holds for every other option
					// or info key read as a string below.
					NativeOpenIMSDK.getAdvancedHistoryMessageList(
						operationID,
						json.getString("historyOptions"),
						resolve,
						reject
					)
				}
				2062 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.getSpecifiedGroupsInfo(
						operationID,
						json.getString("groupIDList"),
						resolve,
						reject
					)
				}
				2063 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.deleteConversationAndDeleteAllMsg(
						operationID,
						json.getString("conversationID"),
						resolve,
						reject
					)
				}
				2064 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.markConversationMessageAsRead(
						operationID,
						json.getString("conversationID"),
						resolve,
						reject
					)
				}
				2065 -> {
					val json = JSONObject(requestJSON)
					// All three numbers go through getDouble. For example,
					// {"groupID":"g1","filter":0,"offset":20,"count":10} passes 0.0, 20.0 and
					// 10.0. A missing count rejects the whole call with -1 before anything reaches
					// the native side.
					NativeOpenIMSDK.getGroupMemberList(
						operationID,
						json.getString("groupID"),
						json.getDouble("filter"),
						json.getDouble("offset"),
						json.getDouble("count"),
						resolve,
						reject
					)
				}
				2066 -> {
					val json = JSONObject(requestJSON)
					// conversationID, clientMsgID and localEx are all required; localEx is
					// forwarded as a string.
					NativeOpenIMSDK.setMessageLocalEx(
						operationID,
						json.getString("conversationID"),
						json.getString("clientMsgID"),
						json.getString("localEx"),
						resolve,
						reject
					)
				}
				2067 -> {
					val json = JSONObject(requestJSON)
					// Takes the same two message keys as 2075 and 2076; each branch differs only
					// in which native method receives them.
					NativeOpenIMSDK.revokeMessage(
						operationID,
						json.getString("conversationID"),
						json.getString("clientMsgID"),
						resolve,
						reject
					)
				}
				2068 -> {
					val json = JSONObject(requestJSON)
					// conversationInfo is passed as one string, alongside the conversationID it
					// applies to.
					NativeOpenIMSDK.setConversation(
						operationID,
						json.getString("conversationID"),
						json.getString("conversationInfo"),
						resolve,
						reject
					)
				}
				2069 -> {
					val json = JSONObject(requestJSON)
					// getBoolean accepts a JSON boolean or the strings "true" and "false",
					// ignoring case. Any other value, such as 1, throws and is rejected with -1.
					NativeOpenIMSDK.setAppBackgroundStatus(operationID, json.getBoolean("isBackground"), resolve, reject)
				}
				2070 -> {
					val json = JSONObject(requestJSON)
					// count arrives as a Double even when the request holds a whole number.
					NativeOpenIMSDK.setAppBadge(operationID, json.getDouble("count"), resolve, reject)
				}
				2071 -> {
					// Reads no fields; only the operation ID is forwarded.
					NativeOpenIMSDK.networkStatusChanged(operationID, resolve, reject)
				}
				2072 -> {
					NativeOpenIMSDK.getSelfUserInfo(operationID, resolve, reject)
				}
				2073 -> {
					val json = JSONObject(requestJSON)
					// userIDList is taken with getString and forwarded as a single string, not as
					// a parsed list.
					NativeOpenIMSDK.getUsersInfo(operationID, json.getString("userIDList"), resolve, reject)
				}
				2074 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.setSelfInfo(operationID, json.getString("userInfo"), resolve, reject)
				}
				2075 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.deleteMessageFromLocalStorage(
						operationID,
						json.getString("conversationID"),
						json.getString("clientMsgID"),
						resolve,
						reject
					)
				}
				2076 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.deleteMessage(
						operationID,
						json.getString("conversationID"),
						json.getString("clientMsgID"),
						resolve,
						reject
					)
				}
				2077 -> {
					// Reads no fields, like 2078 below; the two differ only in the native method
					// called.
					NativeOpenIMSDK.deleteAllMsgFromLocal(operationID, resolve, reject)
				}
				2078 -> {
					NativeOpenIMSDK.deleteAllMsgFromLocalAndSvr(operationID, resolve, reject)
				}
				2079 -> {
					val json = JSONObject(requestJSON)
					// message, recvID and sendID must all be present; message itself travels as a
					// string.
					NativeOpenIMSDK.insertSingleMessageToLocalStorage(
						operationID,
						json.getString("message"),
						json.getString("recvID"),
						json.getString("sendID"),
						resolve,
						reject
					)
				}
				2080 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.insertGroupMessageToLocalStorage(
						operationID,
						json.getString("message"),
						json.getString("groupID"),
						json.getString("sendID"),
						resolve,
						reject
					)
				}
				2081 -> {
					val json = JSONObject(requestJSON)
					// focus must be a boolean or a "true"/"false" string; otherwise the call is
					// rejected before any state changes.
					NativeOpenIMSDK.changeInputStates(
						operationID,
						json.getString("conversationID"),
						json.getBoolean("focus"),
						resolve,
						reject
					)
				}
				2082 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.clearConversationAndDeleteAllMsg(
						operationID,
						json.getString("conversationID"),
						resolve,
						reject
					)
				}
				2083 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.hideConversation(operationID, json.getString("conversationID"), resolve, reject)
				}
				2084 -> {
					NativeOpenIMSDK.hideAllConversations(operationID, resolve, reject)
				}
				2085 -> {
					NativeOpenIMSDK.markAllConversationMessageAsRead(operationID, resolve, reject)
				}
				2086 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.searchConversation(operationID, json.getString("searchParam"), resolve, reject)
				}
				2087 -> {
					val json = JSONObject(requestJSON)
					// offset and count are read as numbers. For example, a second page of 20 is
					// offset 20, count 20, which arrive as 20.0 and 20.0.
					NativeOpenIMSDK.getConversationListSplit(
						operationID,
						json.getDouble("offset"),
						json.getDouble("count"),
						resolve,
						reject
					)
				}
				2088 -> {
					val json = JSONObject(requestJSON)
					// Unlike most branches, the native call returns its result directly and it is
					// resolved here. The argument order is sourceID then sessionType, the reverse
					// of the 2060 branch.
					resolve(
						NativeOpenIMSDK.getConversationIDBySessionType(
							operationID,
							json.getString("sourceID"),
							json.getDouble("sessionType")
						)
					)
				}
				2089 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.getMultipleConversation(
						operationID,
						json.getString("conversationIDList"),
						resolve,
						reject
					)
				}
				2090 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.deleteConversationAndDeleteAllMsg(
						operationID,
						json.getString("conversationID"),
						resolve,
						reject
					)
				}
				2091 -> {
					val json = JSONObject(requestJSON)
					// draftText is a required key; a request without it is rejected rather than
					// treated as clearing the draft.
					NativeOpenIMSDK.setConversationDraft(
						operationID,
						json.getString("conversationID"),
						json.getString("draftText"),
						resolve,
						reject
					)
				}
				2092 -> {
					// Reads no fields; the result comes back through the forwarded callbacks.
					NativeOpenIMSDK.getTotalUnreadMsgCount(operationID, resolve, reject)
				}
				2093 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.searchLocalMessages(operationID, json.getString("searchParams"), resolve, reject)
				}
				2094 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.addFriend(operationID, json.getString("friendRequest"), resolve, reject)
				}
				2095 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.searchFriends(operationID, json.getString("searchParams"), resolve, reject)
				}
				2096 -> {
					val json = JSONObject(requestJSON)
					// filterBlack must be present. Omitting it rejects the call with -1 rather
					// than defaulting to false, and the same holds in 2100 and 2101.
					NativeOpenIMSDK.getSpecifiedFriendsInfo(
						operationID,
						json.getString("userIDList"),
						json.getBoolean("filterBlack"),
						resolve,
						reject
					)
				}
				2097 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.getFriendApplicationListAsRecipient(
						operationID,
						json.getString("request"),
						resolve,
						reject
					)
				}
				2098 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.getFriendApplicationListAsApplicant(
						operationID,
						json.getString("request"),
						resolve,
						reject
					)
				}
				2099 -> {
					val json = JSONObject(requestJSON)
					// page is read with getString and forwarded as text, as in 2130.
					NativeOpenIMSDK.getFriendApplicationUnhandledCount(
						operationID,
						json.getString("page"),
						resolve,
						reject
					)
				}
				2100 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.getFriendList(operationID, json.getBoolean("filterBlack"), resolve, reject)
				}
				2101 -> {
					val json = JSONObject(requestJSON)
					// offset and count are converted to Double, while filterBlack stays a boolean,
					// matching the parameter order the native method takes.
					NativeOpenIMSDK.getFriendListPage(
						operationID,
						json.getDouble("offset"),
						json.getDouble("count"),
						json.getBoolean("filterBlack"),
						resolve,
						reject
					)
				}
				2102 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.updateFriends(operationID, json.getString("friendInfo"), resolve, reject)
				}
				2103 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.checkFriend(operationID, json.getString("userIDList"), resolve, reject)
				}
				2104 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.acceptFriendApplication(operationID, json.getString("application"), resolve, reject)
				}
				2105 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.refuseFriendApplication(operationID, json.getString("application"), resolve, reject)
				}
				2106 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.deleteFriend(operationID, json.getString("userID"), resolve, reject)
				}
				2107 -> {
					val json = JSONObject(requestJSON)
					// ex is required alongside toUserID; a request without ex is rejected before
					// the native call.
					NativeOpenIMSDK.addBlack(operationID, json.getString("toUserID"), json.getString("ex"), resolve, reject)
				}
				2108 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.removeBlack(operationID, json.getString("userID"), resolve, reject)
				}
				2109 -> {
					NativeOpenIMSDK.getBlackList(operationID, resolve, reject)
				}
				2110 -> {
					val json = JSONObject(requestJSON)
					// inviteUserToGroup and kickGroupMember read the same three keys, and reason
					// is as mandatory as the others.
					NativeOpenIMSDK.inviteUserToGroup(
						operationID,
						json.getString("groupID"),
						json.getString("reason"),
						json.getString("userIDList"),
						resolve,
						reject
					)
				}
				2111 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.kickGroupMember(
						operationID,
						json.getString("groupID"),
						json.getString("reason"),
						json.getString("userIDList"),
						resolve,
						reject
					)
				}
				2112 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.isJoinGroup(operationID, json.getString("groupID"), resolve, reject)
				}
				2113 -> {
					val json = JSONObject(requestJSON)
					// groupID and userIDList are both needed here, as in 2114; the list is
					// forwarded as one string.
					NativeOpenIMSDK.getSpecifiedGroupMembersInfo(
						operationID,
						json.getString("groupID"),
						json.getString("userIDList"),
						resolve,
						reject
					)
				}
				2114 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.getUsersInGroup(
						operationID,
						json.getString("groupID"),
						json.getString("userIDList"),
						resolve,
						reject
					)
				}
				2115 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.searchGroupMembers(
						operationID,
						json.getString("searchParams"),
						resolve,
						reject
					)
				}
				2116 -> {
					NativeOpenIMSDK.getJoinedGroupList(operationID, resolve, reject)
				}
				2117 -> {
					val json = JSONObject(requestJSON)
					// Paged form of 2116: offset and count arrive as Double values, while 2116
					// reads no fields.
					NativeOpenIMSDK.getJoinedGroupListPage(
						operationID,
						json.getDouble("offset"),
						json.getDouble("count"),
						resolve,
						reject
					)
				}
				2118 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.createGroup(operationID, json.getString("groupInfo"), resolve, reject)
				}
				2119 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.setGroupInfo(operationID, json.getString("groupInfo"), resolve, reject)
				}
				2120 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.setGroupMemberInfo(operationID, json.getString("memberInfo"), resolve, reject)
				}
				2121 -> {
					val json = JSONObject(requestJSON)
					// joinSource is numeric and read with getDouble; reqMsg and ex are required
					// strings.
					NativeOpenIMSDK.joinGroup(
						operationID,
						json.getString("groupID"),
						json.getString("reqMsg"),
						json.getDouble("joinSource"),
						json.getString("ex"),
						resolve,
						reject
					)
				}
				2122 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.searchGroups(operationID, json.getString("searchParams"), resolve, reject)
				}
				2123 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.quitGroup(operationID, json.getString("groupID"), resolve, reject)
				}
				2124 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.dismissGroup(operationID, json.getString("groupID"), resolve, reject)
				}
				2125 -> {
					val json = JSONObject(requestJSON)
					// isMute follows the same getBoolean rules as the other boolean keys.
					NativeOpenIMSDK.changeGroupMute(
						operationID,
						json.getString("groupID"),
						json.getBoolean("isMute"),
						resolve,
						reject
					)
				}
				2126 -> {
					val json = JSONObject(requestJSON)
					// mutedSeconds is read as a Double. For example, 600 arrives as 600.0, and a
					// fractional value is passed on as is.
					NativeOpenIMSDK.changeGroupMemberMute(
						operationID,
						json.getString("groupID"),
						json.getString("userID"),
						json.getDouble("mutedSeconds"),
						resolve,
						reject
					)
				}
				2127 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.transferGroupOwner(
						operationID,
						json.getString("groupID"),
						json.getString("newOwnerUserID"),
						resolve,
						reject
					)
				}
				2128 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.getGroupApplicationListAsApplicant(
						operationID,
						json.getString("request"),
						resolve,
						reject
					)
				}
				2129 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.getGroupApplicationListAsRecipient(
						operationID,
						json.getString("request"),
						resolve,
						reject
					)
				}
				2130 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.getGroupApplicationUnhandledCount(
						operationID,
						json.getString("page"),
						resolve,
						reject
					)
				}
				2131 -> {
					val json = JSONObject(requestJSON)
					// The accept and refuse branches read the same three keys and differ only in
					// the native method.
					NativeOpenIMSDK.acceptGroupApplication(
						operationID,
						json.getString("groupID"),
						json.getString("fromUserID"),
						json.getString("handleMsg"),
						resolve,
						reject
					)
				}
				2132 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.refuseGroupApplication(
						operationID,
						json.getString("groupID"),
						json.getString("fromUserID"),
						json.getString("handleMsg"),
						resolve,
						reject
					)
				}
				2133 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.findMessageList(operationID, json.getString("findParams"), resolve, reject)
				}
				2134 -> {
					val json = JSONObject(requestJSON)
					// expireTime is numeric and passed as a Double; fcmToken is a required string.
					NativeOpenIMSDK.updateFcmToken(
						operationID,
						json.getString("fcmToken"),
						json.getDouble("expireTime"),
						resolve,
						reject
					)
				}
				2135 -> {
					val json = JSONObject(requestJSON)
					// Subscription branches 2135 to 2137 each take one userIDList string; 2138
					// reads no fields.
					NativeOpenIMSDK.subscribeUsersStatus(operationID, json.getString("userIDList"), resolve, reject)
				}
				2136 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.unsubscribeUsersStatus(operationID, json.getString("userIDList"), resolve, reject)
				}
				2137 -> {
					val json = JSONObject(requestJSON)
					NativeOpenIMSDK.getUserStatus(operationID, json.getString("userIDList"), resolve, reject)
				}
				2138 -> {
					NativeOpenIMSDK.getSubscribeUsersStatus(operationID, resolve, reject)
				}
				2139 -> {
					// Message creation needs login status "3" (logged in)
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						// The status is checked before requestJSON is parsed. While not logged in,
						// even a malformed request gets this message rather than a JSON error. The
						// comparison is on the exact string, so any other value rejects.
						reject(LOCAL_ERROR_CODE, "createTextMessage requires logged in status")
						// This return leaves callAsync entirely, not just the when branch. Without
						// it, execution would go on to parse and resolve, and the caller would
						// receive both reject and resolve.
						return
					}
					val json = JSONObject(requestJSON)
					// Only builds the message and resolves the string the native call returns;
					// nothing is sent here.
					resolve(NativeOpenIMSDK.createTextMessage(operationID, json.getString("text")))
				}
				2140 -> {
					// Same login gate as 2139, repeated in every creation branch through 2157. A
					// new creation branch needs its own copy with its own message text.
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createImageMessageFromFullPath requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					resolve(NativeOpenIMSDK.createImageMessageFromFullPath(operationID, json.getString("imageFullPath")))
				}
				2141 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createImageMessageByURL requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					// All four picture keys are required strings and are forwarded in the order
					// read.
					resolve(
						NativeOpenIMSDK.createImageMessageByURL(
							operationID,
							json.getString("sourcePath"),
							json.getString("sourcePicture"),
							json.getString("bigPicture"),
							json.getString("snapshotPicture")
						)
					)
				}
				2142 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createCustomMessage requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					resolve(
						NativeOpenIMSDK.createCustomMessage(
							operationID,
							json.getString("data"),
							json.getString("extension"),
							json.getString("descriptionText")
						)
					)
				}
				2143 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createQuoteMessage requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					// The quoted message is passed as a string next to the new text.
					resolve(NativeOpenIMSDK.createQuoteMessage(operationID, json.getString("text"), json.getString("message")))
				}
				2144 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createAdvancedQuoteMessage requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					resolve(
						NativeOpenIMSDK.createAdvancedQuoteMessage(
							operationID,
							json.getString("text"),
							json.getString("message"),
							json.getString("messageEntityList")
						)
					)
				}
				2145 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createAdvancedTextMessage requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					resolve(
						NativeOpenIMSDK.createAdvancedTextMessage(
							operationID,
							json.getString("text"),
							json.getString("messageEntityList")
						)
					)
				}
				2146 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createTextAtMessage requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					// quoteMessage is a required key here, together with atUserIDList and
					// atUsersInfo; any one missing rejects the call.
					resolve(
						NativeOpenIMSDK.createTextAtMessage(
							operationID,
							json.getString("text"),
							json.getString("atUserIDList"),
							json.getString("atUsersInfo"),
							json.getString("quoteMessage")
						)
					)
				}
				2147 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createSoundMessageFromFullPath requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					// duration is read as a Double, so 12 arrives as 12.0.
					resolve(
						NativeOpenIMSDK.createSoundMessageFromFullPath(
							operationID,
							json.getString("soundPath"),
							json.getDouble("duration")
						)
					)
				}
				2148 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createSoundMessageByURL requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					resolve(NativeOpenIMSDK.createSoundMessageByURL(operationID, json.getString("soundInfo")))
				}
				2149 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createVideoMessageFromFullPath requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					// videoType is a string and duration a number; snapshotPath is required like
					// the others.
					resolve(
						NativeOpenIMSDK.createVideoMessageFromFullPath(
							operationID,
							json.getString("videoPath"),
							json.getString("videoType"),
							json.getDouble("duration"),
							json.getString("snapshotPath")
						)
					)
				}
				2150 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createVideoMessageByURL requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					resolve(NativeOpenIMSDK.createVideoMessageByURL(operationID, json.getString("videoInfo")))
				}
				2151 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createFileMessageFromFullPath requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					// filePath and fileName are separate required keys.
					resolve(
						NativeOpenIMSDK.createFileMessageFromFullPath(
							operationID,
							json.getString("filePath"),
							json.getString("fileName")
						)
					)
				}
				2152 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createFileMessageByURL requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					resolve(NativeOpenIMSDK.createFileMessageByURL(operationID, json.getString("fileInfo")))
				}
				2153 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createMergerMessage requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					// messageList, title and abstractList must all be present.
					resolve(
						NativeOpenIMSDK.createMergerMessage(
							operationID,
							json.getString("messageList"),
							json.getString("title"),
							json.getString("abstractList")
						)
					)
				}
				2154 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createForwardMessage requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					resolve(NativeOpenIMSDK.createForwardMessage(operationID, json.getString("message")))
				}
				2155 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createFaceMessage requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					// index is numeric and read with getDouble; data is a required string.
					resolve(NativeOpenIMSDK.createFaceMessage(operationID, json.getDouble("index"), json.getString("data")))
				}
				2156 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createLocationMessage requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					// longitude is passed before latitude. For example,
					// {"longitude":116.4,"latitude":39.9} passes 116.4 then 39.9.
					resolve(
						NativeOpenIMSDK.createLocationMessage(
							operationID,
							json.getString("descriptionText"),
							json.getDouble("longitude"),
							json.getDouble("latitude")
						)
					)
				}
				2157 -> {
					if (NativeOpenIMSDK.getLoginStatus(operationID) != "3") {
						reject(LOCAL_ERROR_CODE, "createCardMessage requires logged in status")
						return
					}
					val json = JSONObject(requestJSON)
					// cardInfo is forwarded as one string.
					resolve(NativeOpenIMSDK.createCardMessage(operationID, json.getString("cardInfo")))
				}
				2158 -> {
					val json = JSONObject(requestJSON)
					// Sending has no login gate here, unlike creation. recvID and groupID must
					// both be present as keys, since getString throws if either is missing.
					// isOnlineOnly must be a boolean.
					NativeOpenIMSDK.sendMessage(
						operationID,
						json.getString("message"),
						json.getString("recvID"),
						json.getString("groupID"),
						json.getString("offlinePushInfo"),
						json.getBoolean("isOnlineOnly"),
						resolve,
						reject
					)
				}
				2159 -> {
					val json = JSONObject(requestJSON)
					// Reads the same keys as 2158 and differs only in the native method called.
					NativeOpenIMSDK.sendMessageNotOss(
						operationID,
						json.getString("message"),
						json.getString("recvID"),
						json.getString("groupID"),
						json.getString("offlinePushInfo"),
						json.getBoolean("isOnlineOnly"),
						resolve,
						reject
					)
				}
				2160 -> {
					val json = JSONObject(requestJSON)
					// uploadParams is forwarded as one string.
					NativeOpenIMSDK.uploadFile(operationID, json.getString("uploadParams"), resolve, reject)
				}
				2161 -> {
					val json = JSONObject(requestJSON)
					// line is read with getDouble, and ex is a required string.
					NativeOpenIMSDK.uploadLogs(
						operationID,
						json.getDouble("line"),
						json.getString("ex"),
						resolve,
						reject
					)
				}
				else -> {
					// Unknown IDs are rejected, not thrown. For example, callAsync with 2056 lands
					// here with "Unsupported OpenIM callable ID: 2056", because 2056 is served
					// only by callSync. toString(10) is the radix overload imported from
					// io.dcloud.uts.
					reject(
						LOCAL_ERROR_CODE,
						"Unsupported OpenIM callable ID: " + callableID.toString(10)
					)
				}
			}
		} catch (error: Throwable) {
			// The throwable is reported through reject with LOCAL_ERROR_CODE and not rethrown, so
			// callAsync does not throw for anything raised inside the try.
			localFailure(reject, error)
		}
	}

	/**
	 * Synchronous counterpart with no try. An unknown ID throws IllegalArgumentException straight
	 * to the caller instead of going through a reject callback, and a throw from the native call
	 * propagates the same way. Only 2056 is handled.
	 */
	fun callSync(callableID: Number, operationID: String, requestJSON: String): String {
		when (callableID.toInt()) {
			2056 -> {
				return NativeOpenIMSDK.getSdkVersion()
			}
			else -> {
				// The text matches callAsync's rejection message, but here it arrives as an
				// exception the caller must catch.
				throw IllegalArgumentException(
					"Unsupported OpenIM callable ID: " + callableID.toString(10)
				)
			}
		}
	}

	/**
	 * Hands the sink to NativeOpenIMSDK. Events then arrive as event name, payload, error code and
	 * error message.
	 */
	fun bindEventSink(sink: (eventName: String, payload: String, errCode: Number, errMsg: String) -> Unit) {
		// The adapter keeps no reference to the sink and forwards it on each call; what a second
		// bind does is up to NativeOpenIMSDK.
		NativeOpenIMSDK.bindNativeEvents(sink)
	}
}
