/*
 * A settings holder built on UTSObject: dataDir and logFilePath default to null,
 * isLogStandardOutput defaults to false, and every other constructor argument is required.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMInitConfig (
	@JsonNotNull
	var platformID: Number,
	@JsonNotNull
	var apiAddr: String,
	@JsonNotNull
	var wsAddr: String,
	var dataDir: String? = null,
	var logFilePath: String? = null,
	@JsonNotNull
	var logLevel: Number,
	@JsonNotNull
	var isLogStandardOutput: Boolean = false,
	@JsonNotNull
	var systemType: String
) : UTSObject() {
}
