/*
 * Wraps a list of group member items as a UTSObject result; the constructor sets the single public
 * members field.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMGroupMemberListResult : UTSObject {
    @JsonNotNull
    var members: UTSArray<OpenIMGroupMemberItem>

    constructor(
        @JsonNotNull members: UTSArray<OpenIMGroupMemberItem>
    ) {
        this.members = members
    }
}
