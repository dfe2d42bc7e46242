package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

/**
 * The text of a text message; null when absent.
 */
open class OpenIMTextElem(
    var content: String? = null
) : UTSObject()
