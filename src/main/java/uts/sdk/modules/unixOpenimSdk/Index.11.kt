package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.compareTo
import io.dcloud.uts.plus

// Handler lists for the OpenIM SDK events. Each handler list is kept in step with a list of
// subscription IDs at the same indexes.
private var onConnectFailedHandlers = UTSArray<(Number, String) -> Unit>()
/**
 * IDs are matched by string value when removing. Nothing here stops one ID from appearing more
 * than once, and removal drops all such entries.
 */
private var onConnectFailedHandlerIDs = UTSArray<String>()
private var onKickedOfflineHandlers = UTSArray<() -> Unit>()
private var onKickedOfflineHandlerIDs = UTSArray<String>()
private var onUserTokenExpiredHandlers = UTSArray<() -> Unit>()
private var onUserTokenExpiredHandlerIDs = UTSArray<String>()
private var onUserTokenInvalidHandlers = UTSArray<(Number, String) -> Unit>()
private var onUserTokenInvalidHandlerIDs = UTSArray<String>()
private var onRecvNewMessageHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
private var onRecvNewMessageHandlerIDs = UTSArray<String>()
private var onRecvOfflineNewMessageHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
private var onRecvOfflineNewMessageHandlerIDs = UTSArray<String>()
private var onRecvOnlineOnlyMessageHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
private var onRecvOnlineOnlyMessageHandlerIDs = UTSArray<String>()
private var onMsgDeletedHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
private var onMsgDeletedHandlerIDs = UTSArray<String>()
private var onNewRecvMessageRevokedHandlers = UTSArray<(OpenIMMessageRevokedItem) -> Unit>()
private var onNewRecvMessageRevokedHandlerIDs = UTSArray<String>()
private var onRecvC2CReadReceiptHandlers = UTSArray<(OpenIMMessageReceiptListResult) -> Unit>()
private var onRecvC2CReadReceiptHandlerIDs = UTSArray<String>()
private var onRecvNewMessagesHandlers = UTSArray<(OpenIMMessageListResult) -> Unit>()
private var onRecvNewMessagesHandlerIDs = UTSArray<String>()
private var onRecvOfflineNewMessagesHandlers = UTSArray<(OpenIMMessageListResult) -> Unit>()
private var onRecvOfflineNewMessagesHandlerIDs = UTSArray<String>()
private var onConversationChangedHandlers = UTSArray<(OpenIMConversationListResult) -> Unit>()
private var onConversationChangedHandlerIDs = UTSArray<String>()
private var onConversationUserInputStatusChangedHandlers = UTSArray<(OpenIMConversationInputStatusItem) -> Unit>()
private var onConversationUserInputStatusChangedHandlerIDs = UTSArray<String>()
private var onNewConversationHandlers = UTSArray<(OpenIMConversationListResult) -> Unit>()
private var onNewConversationHandlerIDs = UTSArray<String>()
private var onSyncServerFailedHandlers = UTSArray<(Boolean) -> Unit>()
private var onSyncServerFailedHandlerIDs = UTSArray<String>()
private var onSyncServerFinishHandlers = UTSArray<(Boolean) -> Unit>()
private var onSyncServerFinishHandlerIDs = UTSArray<String>()
private var onSyncServerProgressHandlers = UTSArray<(Number) -> Unit>()
private var onSyncServerProgressHandlerIDs = UTSArray<String>()

// === Event Callback Handler Management ===

fun removeOnConnectFailedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(Number, String) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    // Number rather than Int because UTSArray length and indexing use Number; the imported
    // compareTo and plus supply < and + for it.
    var i: Number = 0
    // The loop runs over the ID list and reads the handler list at the same index, so it depends
    // on the two lists staying aligned.
    while (i < onConnectFailedHandlerIDs.length) {
        val handlerID = onConnectFailedHandlerIDs[i]
        val handler = onConnectFailedHandlers[i]

        // A pair is kept only when both sides are non-null and the ID differs by string content.
        // Every entry that matches subscriptionID is dropped in one pass. Pushing ID and handler
        // together keeps the rebuilt lists the same length.
        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    // New arrays are assigned instead of splicing the old ones, so anything that already holds an
    // old array still sees it unchanged. Both lists are replaced back to back, which keeps the
    // index pairing.
    onConnectFailedHandlerIDs = newCallbackHandlerIDs
    onConnectFailedHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace as removeOnConnectFailedHandler, for the kicked-offline lists.
 */
fun removeOnKickedOfflineHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<() -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onKickedOfflineHandlerIDs.length) {
        val handlerID = onKickedOfflineHandlerIDs[i]
        val handler = onKickedOfflineHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onKickedOfflineHandlerIDs = newCallbackHandlerIDs
    onKickedOfflineHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the token-expired lists.
 */
fun removeOnUserTokenExpiredHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<() -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onUserTokenExpiredHandlerIDs.length) {
        val handlerID = onUserTokenExpiredHandlerIDs[i]
        val handler = onUserTokenExpiredHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onUserTokenExpiredHandlerIDs = newCallbackHandlerIDs
    onUserTokenExpiredHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the token-invalid lists.
 */
fun removeOnUserTokenInvalidHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(Number, String) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onUserTokenInvalidHandlerIDs.length) {
        val handlerID = onUserTokenInvalidHandlerIDs[i]
        val handler = onUserTokenInvalidHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onUserTokenInvalidHandlerIDs = newCallbackHandlerIDs
    onUserTokenInvalidHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the single new-message lists. The plural onRecvNewMessages lists
 * are separate and are left untouched here.
 */
fun removeOnRecvNewMessageHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvNewMessageHandlerIDs.length) {
        val handlerID = onRecvNewMessageHandlerIDs[i]
        val handler = onRecvNewMessageHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvNewMessageHandlerIDs = newCallbackHandlerIDs
    onRecvNewMessageHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the single offline-message lists. The plural offline lists are left
 * untouched.
 */
fun removeOnRecvOfflineNewMessageHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvOfflineNewMessageHandlerIDs.length) {
        val handlerID = onRecvOfflineNewMessageHandlerIDs[i]
        val handler = onRecvOfflineNewMessageHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvOfflineNewMessageHandlerIDs = newCallbackHandlerIDs
    onRecvOfflineNewMessageHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the online-only message lists.
 */
fun removeOnRecvOnlineOnlyMessageHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvOnlineOnlyMessageHandlerIDs.length) {
        val handlerID = onRecvOnlineOnlyMessageHandlerIDs[i]
        val handler = onRecvOnlineOnlyMessageHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvOnlineOnlyMessageHandlerIDs = newCallbackHandlerIDs
    onRecvOnlineOnlyMessageHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the message-deleted lists.
 */
fun removeOnMsgDeletedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onMsgDeletedHandlerIDs.length) {
        val handlerID = onMsgDeletedHandlerIDs[i]
        val handler = onMsgDeletedHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onMsgDeletedHandlerIDs = newCallbackHandlerIDs
    onMsgDeletedHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the revoked-message lists.
 */
fun removeOnNewRecvMessageRevokedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageRevokedItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onNewRecvMessageRevokedHandlerIDs.length) {
        val handlerID = onNewRecvMessageRevokedHandlerIDs[i]
        val handler = onNewRecvMessageRevokedHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onNewRecvMessageRevokedHandlerIDs = newCallbackHandlerIDs
    onNewRecvMessageRevokedHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the C2C read-receipt lists.
 */
fun removeOnRecvC2CReadReceiptHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageReceiptListResult) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvC2CReadReceiptHandlerIDs.length) {
        val handlerID = onRecvC2CReadReceiptHandlerIDs[i]
        val handler = onRecvC2CReadReceiptHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvC2CReadReceiptHandlerIDs = newCallbackHandlerIDs
    onRecvC2CReadReceiptHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the batched new-messages lists. The single-message lists are left
 * untouched.
 */
fun removeOnRecvNewMessagesHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageListResult) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvNewMessagesHandlerIDs.length) {
        val handlerID = onRecvNewMessagesHandlerIDs[i]
        val handler = onRecvNewMessagesHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvNewMessagesHandlerIDs = newCallbackHandlerIDs
    onRecvNewMessagesHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the batched offline-messages lists.
 */
fun removeOnRecvOfflineNewMessagesHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMMessageListResult) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onRecvOfflineNewMessagesHandlerIDs.length) {
        val handlerID = onRecvOfflineNewMessagesHandlerIDs[i]
        val handler = onRecvOfflineNewMessagesHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onRecvOfflineNewMessagesHandlerIDs = newCallbackHandlerIDs
    onRecvOfflineNewMessagesHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the conversation-changed lists.
 */
fun removeOnConversationChangedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMConversationListResult) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onConversationChangedHandlerIDs.length) {
        val handlerID = onConversationChangedHandlerIDs[i]
        val handler = onConversationChangedHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onConversationChangedHandlerIDs = newCallbackHandlerIDs
    onConversationChangedHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the input-status lists.
 */
fun removeOnConversationUserInputStatusChangedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMConversationInputStatusItem) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onConversationUserInputStatusChangedHandlerIDs.length) {
        val handlerID = onConversationUserInputStatusChangedHandlerIDs[i]
        val handler = onConversationUserInputStatusChangedHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onConversationUserInputStatusChangedHandlerIDs = newCallbackHandlerIDs
    onConversationUserInputStatusChangedHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the new-conversation lists. These share a handler type with the
 * conversation-changed lists but are stored apart.
 */
fun removeOnNewConversationHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(OpenIMConversationListResult) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onNewConversationHandlerIDs.length) {
        val handlerID = onNewConversationHandlerIDs[i]
        val handler = onNewConversationHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onNewConversationHandlerIDs = newCallbackHandlerIDs
    onNewConversationHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the sync-failed lists.
 */
fun removeOnSyncServerFailedHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(Boolean) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onSyncServerFailedHandlerIDs.length) {
        val handlerID = onSyncServerFailedHandlerIDs[i]
        val handler = onSyncServerFailedHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onSyncServerFailedHandlerIDs = newCallbackHandlerIDs
    onSyncServerFailedHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the sync-finish lists. These share the (Boolean) handler type with
 * sync-failed but are stored apart.
 */
fun removeOnSyncServerFinishHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(Boolean) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onSyncServerFinishHandlerIDs.length) {
        val handlerID = onSyncServerFinishHandlerIDs[i]
        val handler = onSyncServerFinishHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onSyncServerFinishHandlerIDs = newCallbackHandlerIDs
    onSyncServerFinishHandlers = newCallbackHandlers
}

/**
 * Same filter-and-replace, for the sync-progress lists.
 */
fun removeOnSyncServerProgressHandler(subscriptionID: String) {
    val newCallbackHandlers = UTSArray<(Number) -> Unit>()
    val newCallbackHandlerIDs = UTSArray<String>()

    var i: Number = 0
    while (i < onSyncServerProgressHandlerIDs.length) {
        val handlerID = onSyncServerProgressHandlerIDs[i]
        val handler = onSyncServerProgressHandlers[i]

        if (handlerID !== null && handler !== null && handlerID != subscriptionID) {
            newCallbackHandlerIDs.push(handlerID)
            newCallbackHandlers.push(handler)
        }
        i = i + 1
    }

    onSyncServerProgressHandlerIDs = newCallbackHandlerIDs
    onSyncServerProgressHandlers = newCallbackHandlers
}
