/*
 * Holds a required toUserID, marked @JsonNotNull, and an optional ex string.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMAddBlackParams (
	@JsonNotNull
	open var toUserID: String,

	open var ex: String? = null
) : UTSObject()
