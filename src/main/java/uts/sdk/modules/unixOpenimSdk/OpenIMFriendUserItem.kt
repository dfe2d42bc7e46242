package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * All fields are required. createTime and addSource are plain Number.
 */
open class OpenIMFriendUserItem(
    @JsonNotNull
    var ownerUserID: String,
    @JsonNotNull
    var userID: String,
    @JsonNotNull
    var nickname: String,
    @JsonNotNull
    var faceURL: String,
    @JsonNotNull
    var remark: String,
    @JsonNotNull
    var createTime: Number,
    @JsonNotNull
    var addSource: Number,
    @JsonNotNull
    var operatorUserID: String,
    @JsonNotNull
    var ex: String,
    @JsonNotNull
    var attachedInfo: String,
    @JsonNotNull
    var isPinned: Boolean
) : UTSObject()
