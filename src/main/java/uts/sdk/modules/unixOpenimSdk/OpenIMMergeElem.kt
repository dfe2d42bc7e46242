/*
 * Holds an optional title, a list of abstract strings, and lists of OpenIMMessageItemRef and
 * OpenIMMessageEntity; every field is nullable and defaults to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMMergeElem (
	var title: String? = null,
	var abstractList: UTSArray<String>? = null,
	var multiMessage: UTSArray<OpenIMMessageItemRef>? = null,
	var messageEntityList: UTSArray<OpenIMMessageEntity>? = null
) : UTSObject() {
}
