/*
 * A location element whose three fields are all optional and default to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

open class OpenIMLocationElem (
	var descriptionText: String? = null,
	var longitude: Number? = null,
	var latitude: Number? = null
) : UTSObject() {
}
