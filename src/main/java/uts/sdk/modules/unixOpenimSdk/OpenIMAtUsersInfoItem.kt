/*
 * Pairs an optional atUserID with an optional groupNickname.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

open class OpenIMAtUsersInfoItem (
	open var atUserID: String? = null,

	open var groupNickname: String? = null
) : UTSObject() {
}
