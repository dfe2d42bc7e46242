package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * All fields are required; the constructor takes them in this order.
 */
open class OpenIMFriendApplicationItem(
    @JsonNotNull
    var fromUserID: String,
    @JsonNotNull
    var fromNickname: String,
    @JsonNotNull
    var fromFaceURL: String,
    @JsonNotNull
    var toUserID: String,
    @JsonNotNull
    var toNickname: String,
    @JsonNotNull
    var toFaceURL: String,
    @JsonNotNull
    var handleResult: Number,
    @JsonNotNull
    var reqMsg: String,
    @JsonNotNull
    var createTime: Number,
    @JsonNotNull
    var handlerUserID: String,
    @JsonNotNull
    var handleMsg: String,
    @JsonNotNull
    var handleTime: Number,
    @JsonNotNull
    var ex: String,
    @JsonNotNull
    var attachedInfo: String
) : UTSObject()
