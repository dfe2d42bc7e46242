/*
 * Holds an OpenIMMessageItem together with groupID and sendID; every constructor argument is
 * required and none has a default.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMInsertGroupMessageParams (
	@JsonNotNull
	var message: OpenIMMessageItem,
	@JsonNotNull
	var groupID: String,
	@JsonNotNull
	var sendID: String
) : UTSObject() {
}
