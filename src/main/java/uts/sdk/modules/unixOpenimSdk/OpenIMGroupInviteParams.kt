/*
 * Bundles a group ID, a reason text and a list of user IDs into one UTSObject; the constructor
 * requires all three, and each stays a public var.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMGroupInviteParams : UTSObject {
    @JsonNotNull
    var groupID: String

    @JsonNotNull
    var reason: String

    @JsonNotNull
    var userIDList: UTSArray<String>

    constructor(
        @JsonNotNull groupID: String,
        @JsonNotNull reason: String,
        @JsonNotNull userIDList: UTSArray<String>
    ) {
        this.groupID = groupID
        this.reason = reason
        this.userIDList = userIDList
    }
}
