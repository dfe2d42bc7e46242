/*
 * Mirrors OpenIMInitConfig's fields on a UTSJSONObject; reading any lateinit field before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMInitConfigJSONObject : UTSJSONObject() {
	lateinit var platformID: Number
	lateinit var apiAddr: String
	lateinit var wsAddr: String
	var dataDir: String? = null
	var logFilePath: String? = null
	lateinit var logLevel: Number
	var isLogStandardOutput: Boolean = false
	lateinit var systemType: String
}
