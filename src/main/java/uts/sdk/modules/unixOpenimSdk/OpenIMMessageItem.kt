/*
 * Holds one chat message as a plain data object: identifiers, timing, sender and receiver details,
 * read state, status, and one nullable slot for each kind of message body element. Eight numeric
 * fields are required and tagged @JsonNotNull, and every other field is nullable and starts as
 * null. Nothing here checks that contentType matches the element slot that is filled, or that only
 * one slot is set.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * createTime, sendTime, sessionType, msgFrom, contentType, senderPlatformID, seq and status are
 * the only parameters without defaults, so every construction must pass them; named arguments let
 * callers skip the rest.
 */
open class OpenIMMessageItem (
	var clientMsgID: String? = null,
	var serverMsgID: String? = null,
	@JsonNotNull
	var createTime: Number,
	@JsonNotNull
	var sendTime: Number,
	@JsonNotNull
	var sessionType: Number,
	var sendID: String? = null,
	var recvID: String? = null,
	@JsonNotNull
	var msgFrom: Number,
	@JsonNotNull
	var contentType: Number,
	@JsonNotNull
	var senderPlatformID: Number,
	var senderNickname: String? = null,
	var senderFaceUrl: String? = null,
	var groupID: String? = null,
	var content: String? = null,
	@JsonNotNull
	var seq: Number,
	var isRead: Boolean? = null,
	@JsonNotNull
	var status: Number,
	var offlinePush: OpenIMOfflinePush? = null,
	var attachedInfo: String? = null,
	var ex: String? = null,
	var localEx: String? = null,
	var textElem: OpenIMTextElem?=null,
	var cardElem: OpenIMCardElem?=null,
	var pictureElem: OpenIMPictureElem?=null,
	var soundElem: OpenIMSoundElem?=null,
	var videoElem: OpenIMVideoElem?=null,
	var fileElem: OpenIMFileElem?=null,
	var mergeElem: OpenIMMergeElem?=null,
	var atTextElem: OpenIMAtTextElem?=null,
	var faceElem: OpenIMFaceElem?=null,
	var locationElem: OpenIMLocationElem?=null,
	var customElem: OpenIMCustomElem?=null,
	var quoteElem: OpenIMQuoteElem?=null,
	var notificationElem: OpenIMNotificationElem?=null,
	var advancedTextElem: OpenIMAdvancedTextElem?=null,
	//自定义typingElem
	var typingElem: OpenIMTypingElem?=null,
	var attachedInfoElem: OpenIMAttachedInfoElem?=null// 扩展字段
) : UTSObject() {}
