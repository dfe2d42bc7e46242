/*
 * Holds one chat message as a flat record: identifiers, send and create times, sender and receiver
 * details, read and status flags, extension strings, and one nullable slot for each kind of
 * content element.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMMessageItemRef (
    open var clientMsgID: String? = null,
    open var serverMsgID: String? = null,
    @JsonNotNull
    open var createTime: Number,
    @JsonNotNull
    open var sendTime: Number,
    @JsonNotNull
    open var sessionType: Number,
    open var sendID: String? = null,
    open var recvID: String? = null,
    @JsonNotNull
    open var msgFrom: Number,
    @JsonNotNull
    open var contentType: Number,
    @JsonNotNull
    open var senderPlatformID: Number,
    open var senderNickname: String? = null,
    open var senderFaceUrl: String? = null,
    open var groupID: String? = null,
    open var content: String? = null,
    @JsonNotNull
    open var seq: Number,
    open var isRead: Boolean? = null,
    @JsonNotNull
    open var status: Number,
    open var attachedInfo: String? = null,
    open var ex: String? = null,
    open var localEx: String? = null,
    open var textElem: OpenIMTextElem? = null,
    open var cardElem: OpenIMCardElem? = null,
    open var pictureElem: OpenIMPictureElem? = null,
    open var soundElem: OpenIMSoundElem? = null,
    open var videoElem: OpenIMVideoElem? = null,
    open var fileElem: OpenIMFileElem? = null,
    open var faceElem: OpenIMFaceElem? = null,
    open var locationElem: OpenIMLocationElem? = null,
    open var customElem: OpenIMCustomElem? = null
) : UTSObject()
