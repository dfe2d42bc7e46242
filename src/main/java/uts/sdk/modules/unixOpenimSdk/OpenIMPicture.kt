package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

/**
 * One variant of a picture (source, big or snapshot). Every field may be null.
 */
open class OpenIMPicture(
    var uuid: String? = null,
    var type: String? = null,
    var size: Number? = null,
    var width: Number? = null,
    var height: Number? = null,
    var url: String? = null
) : UTSObject()
