/*
 * Carries the same message fields as OpenIMMessageItem, with the same names and types, but as
 * mutable properties on a UTSJSONObject base rather than constructor parameters. The eight
 * required numeric fields are lateinit and must be assigned before they are read, while the
 * nullable ones start as null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMMessageItemJSONObject : UTSJSONObject() {
	var clientMsgID: String? = null
	var serverMsgID: String? = null
	/**
	 * Reading this or any other lateinit Number below before it is set throws
	 * UninitializedPropertyAccessException, whereas an unset nullable field simply reads as null.
	 */
	lateinit var createTime: Number
	lateinit var sendTime: Number
	lateinit var sessionType: Number
	var sendID: String? = null
	var recvID: String? = null
	lateinit var msgFrom: Number
	lateinit var contentType: Number
	lateinit var senderPlatformID: Number
	var senderNickname: String? = null
	var senderFaceUrl: String? = null
	var groupID: String? = null
	var content: String? = null
	lateinit var seq: Number
	var isRead: Boolean? = null
	lateinit var status: Number
	var offlinePush: OpenIMOfflinePush? = null
	var attachedInfo: String? = null
	var ex: String? = null
	var localEx: String? = null
	var textElem: OpenIMTextElem? = null
	var cardElem: OpenIMCardElem? = null
	var pictureElem: OpenIMPictureElem? = null
	var soundElem: OpenIMSoundElem? = null
	var videoElem: OpenIMVideoElem? = null
	var fileElem: OpenIMFileElem? = null
	var mergeElem: OpenIMMergeElem? = null
	var atTextElem: OpenIMAtTextElem? = null
	var faceElem: OpenIMFaceElem? = null
	var locationElem: OpenIMLocationElem? = null
	var customElem: OpenIMCustomElem? = null
	var quoteElem: OpenIMQuoteElem? = null
	var advancedTextElem: OpenIMAdvancedTextElem? = null
	//自定义typingElem
	var typingElem: OpenIMTypingElem? = null
	//自定义attachedInfoElem
	var attachedInfoElem: OpenIMAttachedInfoElem? = null
	/**
	 * Unlike in OpenIMMessageItem, this slot sits after the custom elements, which makes no
	 * difference when fields are accessed by name.
	 */
	var notificationElem: OpenIMNotificationElem? = null
}
