/*
 * Holds optional text and an optional list of OpenIMMessageEntity items. Both default to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMAdvancedTextElem (
	open var text: String? = null,

	open var messageEntityList: UTSArray<OpenIMMessageEntity>? = null
) : UTSObject()
