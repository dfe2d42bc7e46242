/*
 * Holds optional text, an atUserList of IDs, per-user OpenIMAtUsersInfoItem details, a quoted
 * message reference and an isAtSelf flag. Every field defaults to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMAtTextElem (
	open var text: String? = null,

	open var atUserList: UTSArray<String>? = null,

	open var atUsersInfo: UTSArray<OpenIMAtUsersInfoItem>? = null,

	open var quoteMessage: OpenIMMessageItemRef? = null,

	open var isAtSelf: Boolean? = null
) : UTSObject() {
}
