/*
 * Holds the settings used to start the core as a UTSObject. Every field is marked @JsonNotNull,
 * and only isLogStandardOutput has a default, false.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class NativeOpenIMInitConfig(
    @JsonNotNull
    var platformID: Number,
    @JsonNotNull
    var apiAddr: String,
    @JsonNotNull
    var wsAddr: String,
    @JsonNotNull
    var dataDir: String,
    @JsonNotNull
    var logFilePath: String,
    @JsonNotNull
    var logLevel: Number,
    @JsonNotNull
    var isLogStandardOutput: Boolean = false,
    @JsonNotNull
    var systemType: String
) : UTSObject()
