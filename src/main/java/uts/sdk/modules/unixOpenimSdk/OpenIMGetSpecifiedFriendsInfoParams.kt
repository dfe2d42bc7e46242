/*
 * Holds a required user ID list and a filterBlack flag that defaults to false when the constructor
 * call omits it.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMGetSpecifiedFriendsInfoParams(
    @JsonNotNull
    var userIDList: UTSArray<String>,
    @JsonNotNull
    var filterBlack: Boolean = false,
): UTSObject()
