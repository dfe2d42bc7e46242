package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

/**
 * A shared user card. Every field may be null.
 */
open class OpenIMCardElem(
    var userID: String? = null,
    var nickname: String? = null,
    var faceURL: String? = null,
    var ex: String? = null
) : UTSObject()
