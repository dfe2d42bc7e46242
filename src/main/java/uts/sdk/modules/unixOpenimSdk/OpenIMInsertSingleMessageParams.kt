/*
 * Holds an OpenIMMessageItem together with recvID and sendID; every constructor argument is
 * required and none has a default.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMInsertSingleMessageParams (
	@JsonNotNull
	var message: OpenIMMessageItem,
	@JsonNotNull
	var recvID: String,
	@JsonNotNull
	var sendID: String
) : UTSObject() {
}
