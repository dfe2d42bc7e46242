/*
 * The UTSJSONObject form of OpenIMInsertGroupMessageParams; each lateinit field throws if it is
 * read before assignment.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMInsertGroupMessageParamsJSONObject : UTSJSONObject() {
	lateinit var groupID: String
	lateinit var message: OpenIMMessageItem
	lateinit var sendID: String
}
