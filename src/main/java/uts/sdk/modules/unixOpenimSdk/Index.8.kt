package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray

/**
 * Starts false. As a top-level property, one copy is shared across the whole package.
 */
var nativeEventsBound: Boolean = false
/**
 * Every event kind has a handler list and a String list, declared side by side. Both start empty,
 * and each handler list is typed to that event's payload, so a handler cannot be filed under
 * another event.
 */
var onGroupApplicationAcceptedHandlers = UTSArray<((OpenIMGroupApplicationItem) -> Unit)>()
var onGroupApplicationAcceptedHandlerIDs = UTSArray<String>()
var onGroupApplicationAddedHandlers = UTSArray<((OpenIMGroupApplicationItem) -> Unit)>()
var onGroupApplicationAddedHandlerIDs = UTSArray<String>()
var onGroupApplicationDeletedHandlers = UTSArray<((OpenIMGroupApplicationItem) -> Unit)>()
var onGroupApplicationDeletedHandlerIDs = UTSArray<String>()
var onGroupApplicationRejectedHandlers = UTSArray<((OpenIMGroupApplicationItem) -> Unit)>()
var onGroupApplicationRejectedHandlerIDs = UTSArray<String>()
var onGroupDismissedHandlers = UTSArray<((OpenIMGroupItem) -> Unit)>()
var onGroupDismissedHandlerIDs = UTSArray<String>()
var onGroupInfoChangedHandlers = UTSArray<((OpenIMGroupItem) -> Unit)>()
var onGroupInfoChangedHandlerIDs = UTSArray<String>()
var onGroupMemberAddedHandlers = UTSArray<((OpenIMGroupMemberItem) -> Unit)>()
var onGroupMemberAddedHandlerIDs = UTSArray<String>()
var onGroupMemberDeletedHandlers = UTSArray<((OpenIMGroupMemberItem) -> Unit)>()
var onGroupMemberDeletedHandlerIDs = UTSArray<String>()
var onGroupMemberInfoChangedHandlers = UTSArray<((OpenIMGroupMemberItem) -> Unit)>()
var onGroupMemberInfoChangedHandlerIDs = UTSArray<String>()
var onJoinedGroupAddedHandlers = UTSArray<((OpenIMGroupItem) -> Unit)>()
var onJoinedGroupAddedHandlerIDs = UTSArray<String>()
var onJoinedGroupDeletedHandlers = UTSArray<((OpenIMGroupItem) -> Unit)>()
var onJoinedGroupDeletedHandlerIDs = UTSArray<String>()
var onSelfInfoUpdatedHandlers = UTSArray<((OpenIMUserInfo) -> Unit)>()
var onSelfInfoUpdatedHandlerIDs = UTSArray<String>()
var onUserStatusChangedHandlers = UTSArray<((OpenIMUserStatusListResult) -> Unit)>()
var onUserStatusChangedHandlerIDs = UTSArray<String>()
/**
 * Counter starts at zero. It is typed Number, not Int.
 */
var nextEventHandlerID: Number = 0
