package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Accepting and refusing a friend application take the same two fields.
 */
open class OpenIMFriendApplicationHandleParams(
    @JsonNotNull
    var toUserID: String,
    @JsonNotNull
    var handleMsg: String
) : UTSObject()
