package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * friends is required, but it may be an empty array.
 */
open class OpenIMFriendListResult(
    @JsonNotNull
    var friends: UTSArray<OpenIMFriendUserItem>
) : UTSObject()
