/*
 * Group search request on a UTSJSONObject; keywordList is lateinit and throws if read before it is
 * set, and both flags begin false.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "INAPPLICABLE_JVM_NAME", "UNUSED_ANONYMOUS_PARAMETER")
open class OpenIMSearchGroupsParamsJSONObject : UTSJSONObject {
	lateinit var keywordList: UTSArray<String>;
	var isSearchGroupID: Boolean = false;
	var isSearchGroupName: Boolean = false;
	constructor()
}
