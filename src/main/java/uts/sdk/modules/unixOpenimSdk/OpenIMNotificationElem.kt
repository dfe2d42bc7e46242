package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

/**
 * The raw detail text of a notification message.
 */
open class OpenIMNotificationElem(
    var detail: String? = null
) : UTSObject()
