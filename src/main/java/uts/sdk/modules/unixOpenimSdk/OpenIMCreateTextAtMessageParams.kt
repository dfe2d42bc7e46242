/*
 * Carries text plus the list of user IDs it mentions, both required; the at-user info list and a
 * quoted message are optional and default to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMCreateTextAtMessageParams (
    @JsonNotNull
    open var text: String,
    @JsonNotNull
    open var atUserIDList: UTSArray<String>,
    open var atUsersInfo: UTSArray<OpenIMAtUsersInfoItem>? = null,
    open var quoteMessage: OpenIMMessageItem? = null
) : UTSObject()
