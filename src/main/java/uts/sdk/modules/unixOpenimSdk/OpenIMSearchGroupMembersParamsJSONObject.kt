/*
 * Group member search on a UTSJSONObject; groupID and keywordList are lateinit and throw when read
 * before assignment, while both flags start false.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "INAPPLICABLE_JVM_NAME", "UNUSED_ANONYMOUS_PARAMETER")
open class OpenIMSearchGroupMembersParamsJSONObject : UTSJSONObject {
	lateinit var groupID: String;
	lateinit var keywordList: UTSArray<String>;
	var isSearchUserID: Boolean = false;
	var isSearchMemberNickname: Boolean = false;
	constructor()
}
