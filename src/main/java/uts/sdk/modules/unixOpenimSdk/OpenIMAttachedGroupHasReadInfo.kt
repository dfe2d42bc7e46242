/*
 * Holds optional hasReadCount, unreadCount and groupMemberCount numbers and a hasReadUserIDList.
 * Nothing here keeps the counts consistent with each other or with the list.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMAttachedGroupHasReadInfo (
	open var hasReadCount: Number? = null,

	open var unreadCount: Number? = null,

	open var hasReadUserIDList: UTSArray<String>? = null,

	open var groupMemberCount: Number? = null
) : UTSObject() {
}
