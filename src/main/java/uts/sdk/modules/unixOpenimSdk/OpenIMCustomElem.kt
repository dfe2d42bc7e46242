package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

/**
 * A custom message: the payload, a description and an extension, each nullable.
 */
open class OpenIMCustomElem(
    var data: String? = null,
    var description: String? = null,
    var extension: String? = null
) : UTSObject()
