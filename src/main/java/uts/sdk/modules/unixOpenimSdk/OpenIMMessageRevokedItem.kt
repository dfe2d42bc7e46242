/*
 * Records one revoked message: who revoked it, in what role and when, plus the original message's
 * sender, send time, sequence and session type.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMMessageRevokedItem (
    @JsonNotNull
    open var revokerID: String,
    @JsonNotNull
    open var revokerRole: Number,
    @JsonNotNull
    open var clientMsgID: String,
    @JsonNotNull
    open var revokerNickname: String,
    @JsonNotNull
    open var revokeTime: Number,
    @JsonNotNull
    open var sourceMessageSendTime: Number,
    @JsonNotNull
    open var sourceMessageSendID: String,
    @JsonNotNull
    open var sourceMessageSenderNickname: String,
    @JsonNotNull
    open var sessionType: Number,
    @JsonNotNull
    open var seq: Number,
    @JsonNotNull
    open var ex: String,
    @JsonNotNull
    open var isAdminRevoke: Boolean = false
) : UTSObject()
