/*
 * The UTSJSONObject form of OpenIMJoinGroupParams; ex starts as null, and the other fields throw
 * if read before they are set.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMJoinGroupParamsJSONObject : UTSJSONObject() {
	lateinit var groupID: String
	lateinit var reqMsg: String
	lateinit var joinSource: Number
	var ex: String? = null
}
