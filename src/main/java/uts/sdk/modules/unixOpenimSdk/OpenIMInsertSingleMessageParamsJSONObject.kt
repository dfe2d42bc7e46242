/*
 * The UTSJSONObject form of OpenIMInsertSingleMessageParams; each lateinit field throws if it is
 * read before assignment.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMInsertSingleMessageParamsJSONObject : UTSJSONObject() {
	lateinit var message: OpenIMMessageItem
	lateinit var recvID: String
	lateinit var sendID: String
}
