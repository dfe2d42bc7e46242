/*
 * Carries one conversation's data as a UTSObject whose properties are set by the constructor,
 * which copies each argument into the property of the same name. Only userID, groupID and
 * latestMsg are nullable and lack @JsonNotNull; every other field must be given a value.
 * OpenIMConversationListResult wraps an array of these items.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMConversationItem : UTSObject {
    @JsonNotNull
    var conversationID: String
    @JsonNotNull
    var conversationType: Number
    /**
     * userID and groupID are both optional and default to null; nothing here ties either one to
     * conversationType.
     */
    var userID: String? = null
    var groupID: String? = null
    @JsonNotNull
    var showName: String
    @JsonNotNull
    var faceURL: String
    @JsonNotNull
    var recvMsgOpt: Number
    @JsonNotNull
    var unreadCount: Number
    /**
     * latestMsg is held as a plain string, null when not given.
     */
    var latestMsg: String? = null
    @JsonNotNull
    var latestMsgSendTime: Number
    @JsonNotNull
    var draftText: String
    @JsonNotNull
    var draftTextTime: Number
    /**
     * The false initializers on the Boolean fields are overwritten by the constructor, whose
     * parameters carry the same false defaults.
     */
    @JsonNotNull
    var isPinned: Boolean = false
    @JsonNotNull
    var isPrivateChat: Boolean = false
    @JsonNotNull
    var attachedInfo: String
    @JsonNotNull
    var ex: String
    @JsonNotNull
    var burnDuration: Number
    @JsonNotNull
    var minSeq: Number
    @JsonNotNull
    var maxSeq: Number
    @JsonNotNull
    var msgDestructTime: Number
    @JsonNotNull
    var groupAtType: Number
    @JsonNotNull
    var isMsgDestruct: Boolean = false
    @JsonNotNull
    var isNotInGroup: Boolean = false
    @JsonNotNull
    var updateUnreadCountTime: Number

    /**
     * Defaulted parameters sit between required ones, so a caller that leaves out userID, groupID,
     * latestMsg or a flag must pass the later arguments by name.
     */
    constructor(conversationID: String, conversationType: Number, userID: String? = null, groupID: String? = null, showName: String, faceURL: String, recvMsgOpt: Number, unreadCount: Number, latestMsg: String? = null, latestMsgSendTime: Number, draftText: String, draftTextTime: Number, isPinned: Boolean = false, isPrivateChat: Boolean = false, attachedInfo: String, ex: String, burnDuration: Number, minSeq: Number, maxSeq: Number, msgDestructTime: Number, groupAtType: Number, isMsgDestruct: Boolean = false, isNotInGroup: Boolean = false, updateUnreadCountTime: Number) : super() {
        this.conversationID = conversationID
        this.conversationType = conversationType
        this.userID = userID
        this.groupID = groupID
        this.showName = showName
        this.faceURL = faceURL
        this.recvMsgOpt = recvMsgOpt
        this.unreadCount = unreadCount
        this.latestMsg = latestMsg
        this.latestMsgSendTime = latestMsgSendTime
        this.draftText = draftText
        this.draftTextTime = draftTextTime
        this.isPinned = isPinned
        this.isPrivateChat = isPrivateChat
        this.attachedInfo = attachedInfo
        this.ex = ex
        this.burnDuration = burnDuration
        this.minSeq = minSeq
        this.maxSeq = maxSeq
        this.msgDestructTime = msgDestructTime
        this.groupAtType = groupAtType
        this.isMsgDestruct = isMsgDestruct
        this.isNotInGroup = isNotInGroup
        this.updateUnreadCountTime = updateUnreadCountTime
    }
}
