/*
 * Wraps a list of user status items in one result object marked non-null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMUserStatusListResult(
    @JsonNotNull
    var statuses: UTSArray<OpenIMUserStatusItem>
) : UTSObject()
