/*
 * Friend search request on a UTSJSONObject; keywordList is lateinit and throws if read before it
 * is set, while the three search flags start false.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "INAPPLICABLE_JVM_NAME", "UNUSED_ANONYMOUS_PARAMETER")
open class OpenIMSearchFriendsParamsJSONObject : UTSJSONObject {
	lateinit var keywordList: UTSArray<String>;
	var isSearchUserID: Boolean = false;
	var isSearchNickname: Boolean = false;
	var isSearchRemark: Boolean = false;
	constructor()
}
