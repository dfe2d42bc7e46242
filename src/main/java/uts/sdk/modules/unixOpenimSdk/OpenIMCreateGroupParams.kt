/*
 * Bundles a group's info with its member user IDs, both required, and an optional admin ID list
 * that defaults to null when omitted.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMCreateGroupParams (
    @JsonNotNull
    open var groupInfo: OpenIMCreateGroupInfo,
    @JsonNotNull
    open var memberUserIDs: UTSArray<String>,
    open var adminUserIDs: UTSArray<String>? = null
) : UTSObject()
