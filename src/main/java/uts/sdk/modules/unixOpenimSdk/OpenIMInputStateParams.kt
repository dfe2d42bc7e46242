/*
 * A parameter holder where conversationID is required, userID defaults to null and focus defaults
 * to false.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMInputStateParams (
	@JsonNotNull
	var conversationID: String,
	var userID: String? = null,
	@JsonNotNull
	var focus: Boolean = false
) : UTSObject() {
}
