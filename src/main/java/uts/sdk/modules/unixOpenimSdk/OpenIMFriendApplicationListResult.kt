package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * applications is required, but it may be an empty array.
 */
open class OpenIMFriendApplicationListResult(
    @JsonNotNull
    var applications: UTSArray<OpenIMFriendApplicationItem>
) : UTSObject()
