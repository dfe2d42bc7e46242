/*
 * Options for a text message that mentions users. The text and mentioned IDs have no default; the
 * users' info and quoted message are optional.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

/**
 * text and atUserIDList are lateinit; atUsersInfo and quoteMessage start as null.
 */
open class OpenIMCreateTextAtMessageParamsJSONObject : UTSJSONObject() {
    lateinit var text: String
    lateinit var atUserIDList: UTSArray<String>
    var atUsersInfo: UTSArray<OpenIMAtUsersInfoItem>? = null
    var quoteMessage: OpenIMMessageItem? = null
}
