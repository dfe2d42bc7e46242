package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

/**
 * A marked span of text: its type, where it starts (offset) and its length, plus url, ex and info.
 */
open class OpenIMMessageEntity(
    var type: String? = null,
    var offset: Number? = null,
    var length: Number? = null,
    var url: String? = null,
    var ex: String? = null,
    var info: String? = null
) : UTSObject()
