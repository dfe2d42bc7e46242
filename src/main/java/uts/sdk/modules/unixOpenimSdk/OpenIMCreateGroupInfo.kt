/*
 * Describes a new group: the name and numeric type are required and marked not-null, while
 * notification, introduction, face URL and ex default to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMCreateGroupInfo (
    @JsonNotNull
    open var groupName: String,
    @JsonNotNull
    open var groupType: Number,
    open var notification: String? = null,
    open var introduction: String? = null,
    open var faceURL: String? = null,
    open var ex: String? = null
) : UTSObject()
