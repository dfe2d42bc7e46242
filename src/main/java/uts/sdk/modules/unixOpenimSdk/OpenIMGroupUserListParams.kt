/*
 * Pairs a group ID with a list of user IDs in one UTSObject; both are required by the constructor
 * and stay publicly reassignable.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMGroupUserListParams : UTSObject {
    @JsonNotNull
    var groupID: String

    @JsonNotNull
    var userIDList: UTSArray<String>

    constructor(
        @JsonNotNull groupID: String,
        @JsonNotNull userIDList: UTSArray<String>
    ) {
        this.groupID = groupID
        this.userIDList = userIDList
    }
}
