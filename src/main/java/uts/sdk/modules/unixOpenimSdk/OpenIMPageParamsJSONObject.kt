/*
 * Paging parameters on a UTSJSONObject; the constructor sets neither lateinit field, so reading
 * offset or count before assignment throws.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "INAPPLICABLE_JVM_NAME", "UNUSED_ANONYMOUS_PARAMETER")
open class OpenIMPageParamsJSONObject : UTSJSONObject {
	lateinit var offset: Number;
	lateinit var count: Number;
	constructor()
}
