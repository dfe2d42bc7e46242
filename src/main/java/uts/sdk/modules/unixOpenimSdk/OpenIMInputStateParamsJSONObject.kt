/*
 * The UTSJSONObject form of OpenIMInputStateParams; conversationID throws if it is read before
 * being set.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMInputStateParamsJSONObject : UTSJSONObject() {
	lateinit var conversationID: String
	var userID: String? = null
	var focus: Boolean = false
}
