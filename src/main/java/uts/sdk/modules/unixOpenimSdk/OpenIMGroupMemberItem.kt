/*
 * Describes one group member as a UTSObject with twelve public fields, set positionally by one
 * constructor in declaration order. Identifiers, names and free text are Strings, while roleLevel,
 * joinTime, joinSource and muteEndTime are Number, so readers must convert them explicitly.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMGroupMemberItem : UTSObject {
    @JsonNotNull
    var groupID: String

    @JsonNotNull
    var userID: String

    @JsonNotNull
    var nickname: String

    @JsonNotNull
    var faceURL: String

    @JsonNotNull
    var roleLevel: Number

    @JsonNotNull
    var joinTime: Number

    @JsonNotNull
    var joinSource: Number

    @JsonNotNull
    var operatorUserID: String

    @JsonNotNull
    var ex: String

    @JsonNotNull
    var muteEndTime: Number

    @JsonNotNull
    var inviterUserID: String

    @JsonNotNull
    var attachedInfo: String

    /**
     * Assigns each argument unchanged to its field. Adjacent String parameters such as
     * operatorUserID and ex, or Number ones such as joinTime and joinSource, can be swapped
     * without any compile error.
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
