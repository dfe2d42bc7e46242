package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSCallback

// Adapters that take a JS callback from a UTSCallback handler, wrap it once as a function value
// (cached in the handler's fnJS), and pass it to the matching event-subscription function.

fun onConnectingByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // Reuses the wrapper cached in fnJS, so passing the same handler again gives onConnecting the
    // identical function value, not a new one. The wrapper is built only on the first call for a
    // handler.
    return onConnecting((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // fnJS is untyped and is cast to () -> Unit below. A handler whose wrapper was cached by
        // an adapter with another parameter list, such as onConnectFailedByJs with two parameters,
        // fails that cast, so each handler should go to adapters of one signature only.
        handler.fnJS = fun() {
            handler.invoke()
        }
        // The value is read back from the handler so that both branches yield the same cached
        // reference.
        handler.fnJS
    }) as (() -> Unit))
}
fun onConnectSuccessByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onConnectSuccess((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun() {
            handler.invoke()
        }
        handler.fnJS
    }) as (() -> Unit))
}
fun onConnectFailedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    // The cached wrapper must take (Number, String). A zero-argument wrapper cached by one of the
    // no-argument adapters fails the cast here.
    return onConnectFailed((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // errCode and errMsg are forwarded positionally in this order, so the JS callback receives
        // the code first and the message second.
        handler.fnJS = fun(errCode: Number, errMsg: String) {
            handler.invoke(errCode, errMsg)
        }
        handler.fnJS
    }) as ((Number, String) -> Unit))
}
fun onKickedOfflineByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onKickedOffline((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun() {
            handler.invoke()
        }
        handler.fnJS
    }) as (() -> Unit))
}
fun onUserTokenExpiredByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onUserTokenExpired((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun() {
            handler.invoke()
        }
        handler.fnJS
    }) as (() -> Unit))
}
fun onUserTokenInvalidByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onUserTokenInvalid((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // Uses the same (Number, String) shape as onConnectFailedByJs, so one handler can serve
        // both events through its shared cached wrapper.
        handler.fnJS = fun(errCode: Number, errMsg: String) {
            handler.invoke(errCode, errMsg)
        }
        handler.fnJS
    }) as ((Number, String) -> Unit))
}
fun onRecvNewMessageByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onRecvNewMessage((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // A null message is forwarded as null. Nothing here filters or replaces it, so the JS side
        // must accept null.
        handler.fnJS = fun(message: OpenIMMessageItem?) {
            handler.invoke(message)
        }
        handler.fnJS
    }) as ((OpenIMMessageItem?) -> Unit))
}
fun onRecvOfflineNewMessageByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onRecvOfflineNewMessage((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(message: OpenIMMessageItem?) {
            handler.invoke(message)
        }
        handler.fnJS
    }) as ((OpenIMMessageItem?) -> Unit))
}
fun onRecvOnlineOnlyMessageByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onRecvOnlineOnlyMessage((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(message: OpenIMMessageItem?) {
            handler.invoke(message)
        }
        handler.fnJS
    }) as ((OpenIMMessageItem?) -> Unit))
}
fun onMsgDeletedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onMsgDeleted((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(message: OpenIMMessageItem?) {
            handler.invoke(message)
        }
        handler.fnJS
    }) as ((OpenIMMessageItem?) -> Unit))
}
fun onNewRecvMessageRevokedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onNewRecvMessageRevoked((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // A null revoke item reaches the JS callback unchanged.
        handler.fnJS = fun(revoked: OpenIMMessageRevokedItem?) {
            handler.invoke(revoked)
        }
        handler.fnJS
    }) as ((OpenIMMessageRevokedItem?) -> Unit))
}
fun onRecvC2CReadReceiptByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onRecvC2CReadReceipt((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMMessageReceiptListResult?) {
            handler.invoke(result)
        }
        handler.fnJS
    }) as ((OpenIMMessageReceiptListResult?) -> Unit))
}
fun onRecvNewMessagesByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onRecvNewMessages((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMMessageListResult?) {
            handler.invoke(result)
        }
        handler.fnJS
    }) as ((OpenIMMessageListResult?) -> Unit))
}
fun onRecvOfflineNewMessagesByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onRecvOfflineNewMessages((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMMessageListResult?) {
            handler.invoke(result)
        }
        handler.fnJS
    }) as ((OpenIMMessageListResult?) -> Unit))
}
fun onConversationChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onConversationChanged((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMConversationListResult?) {
            handler.invoke(result)
        }
        handler.fnJS
    }) as ((OpenIMConversationListResult?) -> Unit))
}
fun onConversationUserInputStatusChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onConversationUserInputStatusChanged((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(status: OpenIMConversationInputStatusItem?) {
            handler.invoke(status)
        }
        handler.fnJS
    }) as ((OpenIMConversationInputStatusItem?) -> Unit))
}
fun onNewConversationByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onNewConversation((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(result: OpenIMConversationListResult?) {
            handler.invoke(result)
        }
        handler.fnJS
    }) as ((OpenIMConversationListResult?) -> Unit))
}
fun onSyncServerFailedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onSyncServerFailed((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // onSyncServerFailed, onSyncServerFinish and onSyncServerStart share this (Boolean) shape,
        // so a handler cached here also passes their casts.
        handler.fnJS = fun(value: Boolean) {
            handler.invoke(value)
        }
        handler.fnJS
    }) as ((Boolean) -> Unit))
}
fun onSyncServerFinishByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onSyncServerFinish((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(value: Boolean) {
            handler.invoke(value)
        }
        handler.fnJS
    }) as ((Boolean) -> Unit))
}
fun onSyncServerProgressByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onSyncServerProgress((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // The progress value is passed through with no range check or rounding.
        handler.fnJS = fun(value: Number) {
            handler.invoke(value)
        }
        handler.fnJS
    }) as ((Number) -> Unit))
}
fun onSyncServerStartByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onSyncServerStart((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(value: Boolean) {
            handler.invoke(value)
        }
        handler.fnJS
    }) as ((Boolean) -> Unit))
}
fun onSendMessageProgressByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onSendMessageProgress((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(progress: OpenIMSendMessageProgressEvent?) {
            handler.invoke(progress)
        }
        handler.fnJS
    }) as ((OpenIMSendMessageProgressEvent?) -> Unit))
}
fun onUploadFileProgressByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onUploadFileProgress((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(progress: OpenIMUploadFileProgressEvent?) {
            handler.invoke(progress)
        }
        handler.fnJS
    }) as ((OpenIMUploadFileProgressEvent?) -> Unit))
}
fun onUploadLogsProgressByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onUploadLogsProgress((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        handler.fnJS = fun(progress: OpenIMUploadLogsProgressEvent?) {
            handler.invoke(progress)
        }
        handler.fnJS
    }) as ((OpenIMUploadLogsProgressEvent?) -> Unit))
}
fun onTotalUnreadMessageCountChangedByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onTotalUnreadMessageCountChanged((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // The count is forwarded as received, including zero.
        handler.fnJS = fun(value: Number) {
            handler.invoke(value)
        }
        handler.fnJS
    }) as ((Number) -> Unit))
}
fun onRecvCustomBusinessMessageByJs(handler: UTSCallback): OpenIMSDKEventSubscription {
    return onRecvCustomBusinessMessage((if (handler.fnJS != null) {
        handler.fnJS
    } else {
        // The payload string is handed over unparsed. Any decoding happens on the JS side.
        handler.fnJS = fun(payload: String) {
            handler.invoke(payload)
        }
        handler.fnJS
    }) as ((String) -> Unit))
}
