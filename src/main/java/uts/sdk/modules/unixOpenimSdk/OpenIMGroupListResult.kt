/*
 * Wraps a list of group items as a UTSObject result; the constructor sets the single public field.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMGroupListResult : UTSObject {
    @JsonNotNull
    var groups: UTSArray<OpenIMGroupItem>

    constructor(
        @JsonNotNull groups: UTSArray<OpenIMGroupItem>
    ) {
        this.groups = groups
    }
}
