/*
 * Holds a required toUserID and reqMsg, both marked @JsonNotNull, plus an optional ex string.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMAddFriendParams (
	@JsonNotNull
	open var toUserID: String,

	@JsonNotNull
	open var reqMsg: String,

	open var ex: String? = null
) : UTSObject()
