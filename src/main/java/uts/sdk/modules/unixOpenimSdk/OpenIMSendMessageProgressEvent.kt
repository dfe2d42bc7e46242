/*
 * Holds the payload of a send-progress event, matching the JSON that OpenIMSendMessageCallback
 * builds in onProgress.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMSendMessageProgressEvent(
    @JsonNotNull
    open var clientMsgID: String,
    @JsonNotNull
    open var progress: Number,
) : UTSObject()
