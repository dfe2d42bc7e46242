/*
 * Wraps a list of group application items in a UTSObject result; the constructor sets the only
 * field, which stays publicly reassignable.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMGroupApplicationListResult : UTSObject {
    @JsonNotNull
    var applications: UTSArray<OpenIMGroupApplicationItem>

    constructor(
        @JsonNotNull applications: UTSArray<OpenIMGroupApplicationItem>
    ) {
        this.applications = applications
    }
}
