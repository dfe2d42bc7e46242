/*
 * Holds optional offset and count numbers, each null unless set.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

open class OpenIMApplicationListParams (
	open var offset: Number? = null,

	open var count: Number? = null
) : UTSObject()
