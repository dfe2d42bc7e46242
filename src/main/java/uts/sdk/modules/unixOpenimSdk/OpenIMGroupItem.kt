package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMGroupItem : UTSObject {
    @JsonNotNull
    var groupID: String

    @JsonNotNull
    var groupName: String

    @JsonNotNull
    var notification: String

    @JsonNotNull
    var introduction: String

    @JsonNotNull
    var faceURL: String

    @JsonNotNull
    var ownerUserID: String

    /**
     * Declared as Number, so the concrete numeric subclass is whatever the caller passed in;
     * compare values after converting, not by equals across types.
     */
    @JsonNotNull
    var createTime: Number

    @JsonNotNull
    var memberCount: Number

    @JsonNotNull
    var status: Number

    @JsonNotNull
    var creatorUserID: String

    @JsonNotNull
    var groupType: Number

    @JsonNotNull
    var needVerification: Number

    @JsonNotNull
    var lookMemberInfo: Number

    @JsonNotNull
    var applyMemberFriend: Number

    @JsonNotNull
    var notificationUpdateTime: Number

    @JsonNotNull
    var notificationUserID: String

    @JsonNotNull
    var ex: String

    @JsonNotNull
    var attachedInfo: String

    /**
     * Every argument is assigned unchanged to the same-named field, with no validation or
     * conversion, so empty strings and any Number value are stored as given.
     */
    constructor(
        @JsonNotNull groupID: String,
        @JsonNotNull groupName: String,
        @JsonNotNull notification: String,
        @JsonNotNull introduction: String,
        @JsonNotNull faceURL: String,
        @JsonNotNull ownerUserID: String,
        @JsonNotNull createTime: Number,
        @JsonNotNull memberCount: Number,
        @JsonNotNull status: Number,
        @JsonNotNull creatorUserID: String,
        @JsonNotNull groupType: Number,
        @JsonNotNull needVerification: Number,
        @JsonNotNull lookMemberInfo: Number,
        @JsonNotNull applyMemberFriend: Number,
        @JsonNotNull notificationUpdateTime: Number,
        @JsonNotNull notificationUserID: String,
        @JsonNotNull ex: String,
        @JsonNotNull attachedInfo: String
    ) {
        this.groupID = groupID
        this.groupName = groupName
        this.notification = notification
        this.introduction = introduction
        this.faceURL = faceURL
        this.ownerUserID = ownerUserID
        this.createTime = createTime
        this.memberCount = memberCount
        this.status = status
        this.creatorUserID = creatorUserID
        this.groupType = groupType
        this.needVerification = needVerification
        this.lookMemberInfo = lookMemberInfo
        this.applyMemberFriend = applyMemberFriend
        this.notificationUpdateTime = notificationUpdateTime
        this.notificationUserID = notificationUserID
        this.ex = ex
        this.attachedInfo = attachedInfo
    }
}
