/*
 * Constructor-built parameters for a group member list query; every field is required and marked
 * @JsonNotNull.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMGetGroupMemberListParams (
    @JsonNotNull
    var groupID: String,
    @JsonNotNull
    var filter: Number,
    @JsonNotNull
    var offset: Number,
    @JsonNotNull
    var count: Number,
): UTSObject()
