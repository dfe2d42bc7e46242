package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * One member of a group. All twelve properties are required constructor arguments, and none can be
 * left unset or null.
 */
open class OpenIMGroupMemberItem : UTSObject {
    @JsonNotNull
    open var groupID: String

    @JsonNotNull
    open var userID: String

    @JsonNotNull
    open var nickname: String

    @JsonNotNull
    open var faceURL: String

    /**
     * roleLevel, joinTime, joinSource and muteEndTime are Number, so equality depends on the boxed
     * subtype. Convert them before comparing.
     */
    @JsonNotNull
    open var roleLevel: Number

    @JsonNotNull
    open var joinTime: Number

    @JsonNotNull
    open var joinSource: Number

    @JsonNotNull
    open var operatorUserID: String

    @JsonNotNull
    open var ex: String

    @JsonNotNull
    open var muteEndTime: Number

    @JsonNotNull
    open var inviterUserID: String

    @JsonNotNull
    open var attachedInfo: String

    /**
     * Arguments are positional. Runs of String and Number parameters let misplaced arguments
     * compile.
     */
    constructor(
        @JsonNotNull groupID: String,
        @JsonNotNull userID: String,
        @JsonNotNull nickname: String,
        @JsonNotNull faceURL: String,
        @JsonNotNull roleLevel: Number,
        @JsonNotNull joinTime: Number,
        @JsonNotNull joinSource: Number,
        @JsonNotNull operatorUserID: String,
        @JsonNotNull ex: String,
        @JsonNotNull muteEndTime: Number,
        @JsonNotNull inviterUserID: String,
        @JsonNotNull attachedInfo: String
    ) {
        this.groupID = groupID
        this.userID = userID
        this.nickname = nickname
        this.faceURL = faceURL
        this.roleLevel = roleLevel
        this.joinTime = joinTime
        this.joinSource = joinSource
        this.operatorUserID = operatorUserID
        this.ex = ex
        this.muteEndTime = muteEndTime
        this.inviterUserID = inviterUserID
        this.attachedInfo = attachedInfo
    }
}
