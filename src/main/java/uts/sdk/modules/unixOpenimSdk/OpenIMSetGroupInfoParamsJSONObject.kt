/*
 * Carries the changes for one group's settings. groupID must be assigned before anything reads it,
 * because reading an unset lateinit property throws UninitializedPropertyAccessException.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

/**
 * groupID is lateinit; every other field starts as null and is sent only when set.
 */
open class OpenIMSetGroupInfoParamsJSONObject : UTSJSONObject() {
    lateinit var groupID: String
    var groupName: String? = null
    var notification: String? = null
    var introduction: String? = null
    var faceURL: String? = null
    var ex: String? = null
    var needVerification: Number? = null
    var lookMemberInfo: Number? = null
    var applyMemberFriend: Number? = null
}
