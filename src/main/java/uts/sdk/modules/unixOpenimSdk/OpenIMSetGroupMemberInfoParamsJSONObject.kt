/*
 * Names one member of one group and that member's new values. Both IDs must be assigned before
 * they are read, or Kotlin throws.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

/**
 * groupID and userID are lateinit; the rest start as null.
 */
open class OpenIMSetGroupMemberInfoParamsJSONObject : UTSJSONObject() {
    lateinit var groupID: String
    lateinit var userID: String
    var nickname: String? = null
    var faceURL: String? = null
    var roleLevel: Number? = null
    var ex: String? = null
}
