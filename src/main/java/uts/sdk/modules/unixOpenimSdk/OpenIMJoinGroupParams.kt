/*
 * A parameter holder where groupID, reqMsg and joinSource are required and ex defaults to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMJoinGroupParams (
	@JsonNotNull
	var groupID: String,
	@JsonNotNull
	var reqMsg: String,
	@JsonNotNull
	var joinSource: Number,
	var ex: String? = null
) : UTSObject() {
}
