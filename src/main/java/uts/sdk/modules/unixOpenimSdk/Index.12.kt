package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.compareTo
import io.dcloud.uts.plus
import kotlin.Unit

// Handler registries for OpenIM events and the top-level functions that remove a handler by its subscription ID.
// ===== 全局回调注册表 =====
// 每类事件使用两个平行数组：*HandlerIDs 存放订阅 ID，*Handlers 存放同一下标对应的回调。
private var onSyncServerStartHandlers: UTSArray<(success: Boolean) -> Unit> = UTSArray()
/**
 * Index i here must name the handler at index i in onSyncServerStartHandlers. A push to only one
 * of the two arrays shifts every later pairing.
 */
private var onSyncServerStartHandlerIDs: UTSArray<String> = UTSArray()

private var onSendMessageProgressHandlers: UTSArray<(event: OpenIMSendMessageProgressEvent) -> Unit> = UTSArray()
private var onSendMessageProgressHandlerIDs: UTSArray<String> = UTSArray()

private var onUploadFileProgressHandlers: UTSArray<(event: OpenIMUploadFileProgressEvent) -> Unit> = UTSArray()
private var onUploadFileProgressHandlerIDs: UTSArray<String> = UTSArray()

private var onUploadLogsProgressHandlers: UTSArray<(event: OpenIMUploadLogsProgressEvent) -> Unit> = UTSArray()
private var onUploadLogsProgressHandlerIDs: UTSArray<String> = UTSArray()

private var onTotalUnreadMessageCountChangedHandlers: UTSArray<(totalUnreadCount: Number) -> Unit> = UTSArray()
private var onTotalUnreadMessageCountChangedHandlerIDs: UTSArray<String> = UTSArray()

private var onRecvCustomBusinessMessageHandlers: UTSArray<(data: String) -> Unit> = UTSArray()
private var onRecvCustomBusinessMessageHandlerIDs: UTSArray<String> = UTSArray()

private var onBlackAddedHandlers: UTSArray<(black: OpenIMBlackUserItem) -> Unit> = UTSArray()
private var onBlackAddedHandlerIDs: UTSArray<String> = UTSArray()

private var onBlackDeletedHandlers: UTSArray<(black: OpenIMBlackUserItem) -> Unit> = UTSArray()
private var onBlackDeletedHandlerIDs: UTSArray<String> = UTSArray()

private var onFriendAddedHandlers: UTSArray<(friendUserItem: OpenIMFriendUserItem) -> Unit> = UTSArray()
private var onFriendAddedHandlerIDs: UTSArray<String> = UTSArray()

private var onFriendApplicationAcceptedHandlers: UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit> = UTSArray()
private var onFriendApplicationAcceptedHandlerIDs: UTSArray<String> = UTSArray()

private var onFriendApplicationAddedHandlers: UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit> = UTSArray()
private var onFriendApplicationAddedHandlerIDs: UTSArray<String> = UTSArray()

private var onFriendApplicationDeletedHandlers: UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit> = UTSArray()
private var onFriendApplicationDeletedHandlerIDs: UTSArray<String> = UTSArray()

private var onFriendApplicationRejectedHandlers: UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit> = UTSArray()
private var onFriendApplicationRejectedHandlerIDs: UTSArray<String> = UTSArray()

private var onFriendDeletedHandlers: UTSArray<(friendUserItem: OpenIMFriendUserItem) -> Unit> = UTSArray()
private var onFriendDeletedHandlerIDs: UTSArray<String> = UTSArray()

private var onFriendInfoChangedHandlers: UTSArray<(friendUserItem: OpenIMFriendUserItem) -> Unit> = UTSArray()
private var onFriendInfoChangedHandlerIDs: UTSArray<String> = UTSArray()

private var onGroupApplicationAcceptedHandlers: UTSArray<(groupApplicationItem: OpenIMGroupApplicationItem) -> Unit> = UTSArray()
private var onGroupApplicationAcceptedHandlerIDs: UTSArray<String> = UTSArray()

private var onGroupApplicationAddedHandlers: UTSArray<(groupApplicationItem: OpenIMGroupApplicationItem) -> Unit> = UTSArray()
private var onGroupApplicationAddedHandlerIDs: UTSArray<String> = UTSArray()

private var onGroupApplicationDeletedHandlers: UTSArray<(groupApplicationItem: OpenIMGroupApplicationItem) -> Unit> = UTSArray()
private var onGroupApplicationDeletedHandlerIDs: UTSArray<String> = UTSArray()


/**
 * Removes every entry whose ID equals subscriptionID, so a duplicated ID is dropped from every
 * slot, not just the first. The rest keep their order. For example, IDs [a, b, a] with handlers
 * [h1, h2, h3] become [b] and [h2] after removing "a". An unknown ID raises no error; both arrays
 * are replaced with the same contents.
 */
fun removeOnSyncServerStartHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(success: Boolean) -> Unit>()
    // Index is a UTS Number, so the comparison and increment below rely on the imported compareTo
    // and plus from io.dcloud.uts.
    var index: Number = 0
    // The loop is bounded by the ID array alone. Handlers stored past the last ID are dropped in
    // the rebuild, so each registration must push to both arrays.
    while (index < onSyncServerStartHandlerIDs.length) {
        val ID = onSyncServerStartHandlerIDs[index]
        val handler = onSyncServerStartHandlers[index]
        // An index survives only when both slots are non-null and the ID differs, so any null slot
        // is purged here too. Both pushes happen together, which keeps the two arrays the same
        // length afterwards.
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    // Fresh arrays are assigned instead of splicing the old ones, so the old array objects are
    // never changed. Code holding a reference taken before this call still sees the previous list.
    onSyncServerStartHandlerIDs = IDs
    onSyncServerStartHandlers = handlers
}

/**
 * Same filter as removeOnSyncServerStartHandler applied to the send-message-progress pair. Every
 * matching ID and any null slot is dropped, the order is kept, and new arrays replace the old
 * ones.
 */
fun removeOnSendMessageProgressHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(event: OpenIMSendMessageProgressEvent) -> Unit>()
    var index: Number = 0
    while (index < onSendMessageProgressHandlerIDs.length) {
        val ID = onSendMessageProgressHandlerIDs[index]
        val handler = onSendMessageProgressHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onSendMessageProgressHandlerIDs = IDs
    onSendMessageProgressHandlers = handlers
}

/**
 * Same filter for the upload-file-progress pair. The ID array drives the loop, so handlers beyond
 * its length are lost.
 */
fun removeOnUploadFileProgressHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(event: OpenIMUploadFileProgressEvent) -> Unit>()
    var index: Number = 0
    while (index < onUploadFileProgressHandlerIDs.length) {
        val ID = onUploadFileProgressHandlerIDs[index]
        val handler = onUploadFileProgressHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onUploadFileProgressHandlerIDs = IDs
    onUploadFileProgressHandlers = handlers
}

/**
 * Same filter for the upload-logs-progress pair. Removing an ID that is not present leaves equal
 * contents in new arrays.
 */
fun removeOnUploadLogsProgressHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(event: OpenIMUploadLogsProgressEvent) -> Unit>()
    var index: Number = 0
    while (index < onUploadLogsProgressHandlerIDs.length) {
        val ID = onUploadLogsProgressHandlerIDs[index]
        val handler = onUploadLogsProgressHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onUploadLogsProgressHandlerIDs = IDs
    onUploadLogsProgressHandlers = handlers
}

/**
 * Same filter for the total-unread-count pair. Handlers here take the count as a UTS Number.
 */
fun removeOnTotalUnreadMessageCountChangedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(totalUnreadCount: Number) -> Unit>()
    var index: Number = 0
    while (index < onTotalUnreadMessageCountChangedHandlerIDs.length) {
        val ID = onTotalUnreadMessageCountChangedHandlerIDs[index]
        val handler = onTotalUnreadMessageCountChangedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onTotalUnreadMessageCountChangedHandlerIDs = IDs
    onTotalUnreadMessageCountChangedHandlers = handlers
}

/**
 * Same filter for the custom-business-message pair. Handlers here receive the payload as a String.
 */
fun removeOnRecvCustomBusinessMessageHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(data: String) -> Unit>()
    var index: Number = 0
    while (index < onRecvCustomBusinessMessageHandlerIDs.length) {
        val ID = onRecvCustomBusinessMessageHandlerIDs[index]
        val handler = onRecvCustomBusinessMessageHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onRecvCustomBusinessMessageHandlerIDs = IDs
    onRecvCustomBusinessMessageHandlers = handlers
}

/**
 * Same filter for the black-added pair. It is independent of the black-deleted arrays, so one ID
 * registered in both must be removed from each.
 */
fun removeOnBlackAddedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(black: OpenIMBlackUserItem) -> Unit>()
    var index: Number = 0
    while (index < onBlackAddedHandlerIDs.length) {
        val ID = onBlackAddedHandlerIDs[index]
        val handler = onBlackAddedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onBlackAddedHandlerIDs = IDs
    onBlackAddedHandlers = handlers
}

/**
 * Same filter for the black-deleted pair.
 */
fun removeOnBlackDeletedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(black: OpenIMBlackUserItem) -> Unit>()
    var index: Number = 0
    while (index < onBlackDeletedHandlerIDs.length) {
        val ID = onBlackDeletedHandlerIDs[index]
        val handler = onBlackDeletedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onBlackDeletedHandlerIDs = IDs
    onBlackDeletedHandlers = handlers
}

/**
 * Same filter for the friend-added pair.
 */
fun removeOnFriendAddedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(friendUserItem: OpenIMFriendUserItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendAddedHandlerIDs.length) {
        val ID = onFriendAddedHandlerIDs[index]
        val handler = onFriendAddedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendAddedHandlerIDs = IDs
    onFriendAddedHandlers = handlers
}

/**
 * Same filter for the friend-application-accepted pair.
 */
fun removeOnFriendApplicationAcceptedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendApplicationAcceptedHandlerIDs.length) {
        val ID = onFriendApplicationAcceptedHandlerIDs[index]
        val handler = onFriendApplicationAcceptedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendApplicationAcceptedHandlerIDs = IDs
    onFriendApplicationAcceptedHandlers = handlers
}

/**
 * Same filter for the friend-application-added pair.
 */
fun removeOnFriendApplicationAddedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendApplicationAddedHandlerIDs.length) {
        val ID = onFriendApplicationAddedHandlerIDs[index]
        val handler = onFriendApplicationAddedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendApplicationAddedHandlerIDs = IDs
    onFriendApplicationAddedHandlers = handlers
}

/**
 * Same filter for the friend-application-deleted pair.
 */
fun removeOnFriendApplicationDeletedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendApplicationDeletedHandlerIDs.length) {
        val ID = onFriendApplicationDeletedHandlerIDs[index]
        val handler = onFriendApplicationDeletedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendApplicationDeletedHandlerIDs = IDs
    onFriendApplicationDeletedHandlers = handlers
}

/**
 * Same filter for the friend-application-rejected pair.
 */
fun removeOnFriendApplicationRejectedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(applicationItem: OpenIMFriendApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendApplicationRejectedHandlerIDs.length) {
        val ID = onFriendApplicationRejectedHandlerIDs[index]
        val handler = onFriendApplicationRejectedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendApplicationRejectedHandlerIDs = IDs
    onFriendApplicationRejectedHandlers = handlers
}

/**
 * Same filter for the friend-deleted pair.
 */
fun removeOnFriendDeletedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(friendUserItem: OpenIMFriendUserItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendDeletedHandlerIDs.length) {
        val ID = onFriendDeletedHandlerIDs[index]
        val handler = onFriendDeletedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendDeletedHandlerIDs = IDs
    onFriendDeletedHandlers = handlers
}

/**
 * Same filter for the friend-info-changed pair.
 */
fun removeOnFriendInfoChangedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(friendUserItem: OpenIMFriendUserItem) -> Unit>()
    var index: Number = 0
    while (index < onFriendInfoChangedHandlerIDs.length) {
        val ID = onFriendInfoChangedHandlerIDs[index]
        val handler = onFriendInfoChangedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onFriendInfoChangedHandlerIDs = IDs
    onFriendInfoChangedHandlers = handlers
}

/**
 * Same filter for the group-application-accepted pair.
 */
fun removeOnGroupApplicationAcceptedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(groupApplicationItem: OpenIMGroupApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onGroupApplicationAcceptedHandlerIDs.length) {
        val ID = onGroupApplicationAcceptedHandlerIDs[index]
        val handler = onGroupApplicationAcceptedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onGroupApplicationAcceptedHandlerIDs = IDs
    onGroupApplicationAcceptedHandlers = handlers
}

/**
 * Same filter for the group-application-added pair.
 */
fun removeOnGroupApplicationAddedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(groupApplicationItem: OpenIMGroupApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onGroupApplicationAddedHandlerIDs.length) {
        val ID = onGroupApplicationAddedHandlerIDs[index]
        val handler = onGroupApplicationAddedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onGroupApplicationAddedHandlerIDs = IDs
    onGroupApplicationAddedHandlers = handlers
}

/**
 * Same filter for the group-application-deleted pair.
 */
fun removeOnGroupApplicationDeletedHandler(subscriptionID: String) {
    val IDs = UTSArray<String>()
    val handlers = UTSArray<(groupApplicationItem: OpenIMGroupApplicationItem) -> Unit>()
    var index: Number = 0
    while (index < onGroupApplicationDeletedHandlerIDs.length) {
        val ID = onGroupApplicationDeletedHandlerIDs[index]
        val handler = onGroupApplicationDeletedHandlers[index]
        if (ID != null && handler != null && ID != subscriptionID) {
            IDs.push(ID)
            handlers.push(handler)
        }
        index += 1
    }
    onGroupApplicationDeletedHandlerIDs = IDs
    onGroupApplicationDeletedHandlers = handlers
}
