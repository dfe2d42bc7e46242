package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Details of one group. Every property is non-null with no initializer, so the constructor must
 * assign each one. A new property needs a matching parameter and assignment.
 */
open class OpenIMGroupItem : UTSObject {
    @JsonNotNull
    open var groupID: String

    @JsonNotNull
    open var groupName: String

    @JsonNotNull
    open var notification: String

    @JsonNotNull
    open var introduction: String

    @JsonNotNull
    open var faceURL: String

    @JsonNotNull
    open var ownerUserID: String

    /**
     * Numeric fields are typed Number and keep the boxed subtype they were given. Int 1 and Long 1
     * are not equal, so convert first, for example with toLong(), before comparing.
     */
    @JsonNotNull
    open var createTime: Number

    @JsonNotNull
    open var memberCount: Number

    @JsonNotNull
    open var status: Number

    @JsonNotNull
    open var creatorUserID: String

    @JsonNotNull
    open var groupType: Number

    @JsonNotNull
    open var needVerification: Number

    @JsonNotNull
    open var lookMemberInfo: Number

    @JsonNotNull
    open var applyMemberFriend: Number

    @JsonNotNull
    open var notificationUpdateTime: Number

    @JsonNotNull
    open var notificationUserID: String

    @JsonNotNull
    open var ex: String

    @JsonNotNull
    open var attachedInfo: String

    /**
     * Arguments are positional, and neighbouring parameters often share a type, so swapping two of
     * them still compiles.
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
