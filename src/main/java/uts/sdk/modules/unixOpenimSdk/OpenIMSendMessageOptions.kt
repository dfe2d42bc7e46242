/*
 * Groups the inputs for sending a message: the required message item, recvID and groupID, plus an
 * optional operation ID, offline push info and online-only flag.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMSendMessageOptions(
    open var operationID: String? = null,
    @JsonNotNull
    open var message: OpenIMMessageItem,
    @JsonNotNull
    open var recvID: String,
    @JsonNotNull
    open var groupID: String,
    open var offlinePushInfo: OpenIMOfflinePush? = null,
    open var isOnlineOnly: Boolean? = null,
) : UTSObject()
