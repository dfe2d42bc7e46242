/*
 * One record that pairs group fields with request and handling fields, all set through the
 * constructor on a UTSObject.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMGroupApplicationItem(
    @JsonNotNull
    var groupID: String,
    @JsonNotNull
    var groupName: String,
    @JsonNotNull
    var notification: String,
    @JsonNotNull
    var introduction: String,
    @JsonNotNull
    var groupFaceURL: String,
    @JsonNotNull
    var ownerUserID: String,
    @JsonNotNull
    var createTime: Number,
    @JsonNotNull
    var status: Number,
    @JsonNotNull
    var creatorUserID: String,
    var groupType: Number? = null,
    @JsonNotNull
    var memberCount: Number,
    @JsonNotNull
    var userID: String,
    @JsonNotNull
    var nickname: String,
    @JsonNotNull
    var userFaceURL: String,
    @JsonNotNull
    var handleResult: Number,
    @JsonNotNull
    var reqMsg: String,
    @JsonNotNull
    var handledMsg: String,
    @JsonNotNull
    var reqTime: Number,
    @JsonNotNull
    var joinSource: Number,
    @JsonNotNull
    var inviterUserID: String,
    @JsonNotNull
    var handleUserID: String,
    @JsonNotNull
    var handledTime: Number,
    @JsonNotNull
    var ex: String,
    @JsonNotNull
    var attachedInfo: String,
): UTSObject()
