/*
 * Holds the same send options as a UTSJSONObject. message, recvID and groupID are lateinit, so
 * they throw if read before being assigned.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMSendMessageOptionsJSONObject : UTSJSONObject() {
    open var operationID: String? = null
    open lateinit var message: OpenIMMessageItem
    open lateinit var recvID: String
    open lateinit var groupID: String
    open var offlinePushInfo: OpenIMOfflinePush? = null
    open var isOnlineOnly: Boolean? = null
}
