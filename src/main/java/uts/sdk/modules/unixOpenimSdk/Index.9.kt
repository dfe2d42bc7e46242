package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.parseFloat

// Registered event handler lists and the dispatch of native events to them.
private var onConnectingHandlers = UTSArray<() -> Unit>()
private var onConnectSuccessHandlers = UTSArray<() -> Unit>()
/**
 * Only this list and onUserTokenInvalidHandlers are called with errCode and errMsg; every other
 * event drops them.
 */
private var onConnectFailedHandlers = UTSArray<(errCode: Number, errMsg: String) -> Unit>()
private var onKickedOfflineHandlers = UTSArray<() -> Unit>()
private var onUserTokenExpiredHandlers = UTSArray<() -> Unit>()
private var onUserTokenInvalidHandlers = UTSArray<(errCode: Number, errMsg: String) -> Unit>()
/**
 * These handlers are also called once per message for every onRecvNewMessages batch, so they see
 * each new message whether it arrived alone or in a batch.
 */
private var onRecvNewMessageHandlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
/**
 * These handlers are also called once per message for every onRecvOfflineNewMessages batch.
 */
private var onRecvOfflineNewMessageHandlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
private var onRecvOnlineOnlyMessageHandlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
private var onMsgDeletedHandlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
private var onNewRecvMessageRevokedHandlers = UTSArray<(message: OpenIMMessageRevokedItem) -> Unit>()
private var onRecvC2CReadReceiptHandlers = UTSArray<(result: OpenIMMessageReceiptListResult) -> Unit>()
private var onRecvNewMessagesHandlers = UTSArray<(result: OpenIMMessageListResult) -> Unit>()
private var onRecvOfflineNewMessagesHandlers = UTSArray<(result: OpenIMMessageListResult) -> Unit>()
private var onConversationChangedHandlers = UTSArray<(result: OpenIMConversationListResult) -> Unit>()
private var onConversationUserInputStatusChangedHandlers = UTSArray<(result: OpenIMConversationInputStatusItem) -> Unit>()
private var onNewConversationHandlers = UTSArray<(result: OpenIMConversationListResult) -> Unit>()
/**
 * For the four sync events, reinstalled is true only when the native payload is exactly "true".
 */
private var onSyncServerFailedHandlers = UTSArray<(reinstalled: Boolean) -> Unit>()
private var onSyncServerFinishHandlers = UTSArray<(reinstalled: Boolean) -> Unit>()
/**
 * progress is converted from the payload text with parseFloat; no range is enforced.
 */
private var onSyncServerProgressHandlers = UTSArray<(progress: Number) -> Unit>()
private var onSyncServerStartHandlers = UTSArray<(reinstalled: Boolean) -> Unit>()
private var onSendMessageProgressHandlers = UTSArray<(event: OpenIMSendMessageProgressEvent) -> Unit>()
private var onUploadFileProgressHandlers = UTSArray<(event: OpenIMUploadFileProgressEvent) -> Unit>()
private var onUploadLogsProgressHandlers = UTSArray<(event: OpenIMUploadLogsProgressEvent) -> Unit>()
private var onTotalUnreadMessageCountChangedHandlers = UTSArray<(count: Number) -> Unit>()
/**
 * These handlers receive the raw payload string, unparsed.
 */
private var onRecvCustomBusinessMessageHandlers = UTSArray<(message: String) -> Unit>()
private var onBlackAddedHandlers = UTSArray<(user: OpenIMBlackUserItem) -> Unit>()
private var onBlackDeletedHandlers = UTSArray<(user: OpenIMBlackUserItem) -> Unit>()
private var onFriendAddedHandlers = UTSArray<(friend: OpenIMFriendUserItem) -> Unit>()
private var onFriendApplicationAcceptedHandlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
private var onFriendApplicationAddedHandlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
private var onFriendApplicationDeletedHandlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
private var onFriendApplicationRejectedHandlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
private var onFriendDeletedHandlers = UTSArray<(friend: OpenIMFriendUserItem) -> Unit>()
private var onFriendInfoChangedHandlers = UTSArray<(friend: OpenIMFriendUserItem) -> Unit>()
private var onGroupApplicationAcceptedHandlers = UTSArray<(item: OpenIMGroupApplicationItem) -> Unit>()
private var onGroupApplicationAddedHandlers = UTSArray<(item: OpenIMGroupApplicationItem) -> Unit>()
/**
 * Dispatches one native event to the handlers registered for eventName. They are called
 * synchronously, in list order, before this function returns. errCode and errMsg are used only by
 * onConnectFailed and onUserTokenInvalid. Events whose handlers take no argument ignore the
 * payload. An unrecognised name is logged and dropped, never thrown.
 */
fun emitSDKEvent(eventName: String, payload: String, errCode: Number, errMsg: String) {
  when (eventName) {
    "onConnecting" -> {
      // The list is copied before any handler runs. A handler that adds or removes handlers, or
      // reassigns the list, does not change who is called for this event; the change applies from
      // the next event. Every branch below follows the same copy-then-call pattern.
      val handlers = UTSArray<() -> Unit>()
      var i = 0
      while (i < onConnectingHandlers.length) {
        val handler = onConnectingHandlers[i]
        // Null entries are dropped while copying, so the call loop below works only on registered
        // handlers.
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          // Each handler has its own try block. A throwing handler is logged and the remaining
          // handlers still run, and the error is not rethrown to the caller of emitSDKEvent.
          try {
            handler()
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onConnecting handler failed", error)
          }
        }
        i += 1
      }
    }
    "onConnectSuccess" -> {
      val handlers = UTSArray<() -> Unit>()
      var i = 0
      while (i < onConnectSuccessHandlers.length) {
        val handler = onConnectSuccessHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler()
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onConnectSuccess handler failed", error)
          }
        }
        i += 1
      }
    }
    "onConnectFailed" -> {
      val handlers = UTSArray<(errCode: Number, errMsg: String) -> Unit>()
      var i = 0
      while (i < onConnectFailedHandlers.length) {
        val handler = onConnectFailedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // errCode and errMsg are passed through unchanged, and the payload is not used for
            // this event.
            handler(errCode, errMsg)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onConnectFailed handler failed", error)
          }
        }
        i += 1
      }
    }
    "onKickedOffline" -> {
      val handlers = UTSArray<() -> Unit>()
      var i = 0
      while (i < onKickedOfflineHandlers.length) {
        val handler = onKickedOfflineHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler()
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onKickedOffline handler failed", error)
          }
        }
        i += 1
      }
    }
    "onUserTokenExpired" -> {
      val handlers = UTSArray<() -> Unit>()
      var i = 0
      while (i < onUserTokenExpiredHandlers.length) {
        val handler = onUserTokenExpiredHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler()
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onUserTokenExpired handler failed", error)
          }
        }
        i += 1
      }
    }
    "onUserTokenInvalid" -> {
      val handlers = UTSArray<(errCode: Number, errMsg: String) -> Unit>()
      var i = 0
      while (i < onUserTokenInvalidHandlers.length) {
        val handler = onUserTokenInvalidHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(errCode, errMsg)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onUserTokenInvalid handler failed", error)
          }
        }
        i += 1
      }
    }
    "onRecvNewMessage" -> {
      val handlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
      var i = 0
      while (i < onRecvNewMessageHandlers.length) {
        val handler = onRecvNewMessageHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // The payload is parsed inside the try, once per handler, so every handler gets the
            // result of its own parse. With 3 handlers the payload is parsed 3 times. A parse
            // exception is caught here and logged under this event's handler message, once for
            // each handler.
            handler(parseNativeMessage(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvNewMessage handler failed", error)
          }
        }
        i += 1
      }
    }
    "onRecvNewMessages" -> {
      val handlers = UTSArray<(result: OpenIMMessageListResult) -> Unit>()
      var i = 0
      while (i < onRecvNewMessagesHandlers.length) {
        val handler = onRecvNewMessagesHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // Batch handlers see the whole list first. The same messages are then delivered one at
            // a time to the onRecvNewMessage handlers below.
            handler(parseNativeMessageEventList(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvNewMessages handler failed", error)
          }
        }
        i += 1
      }
      // The payload is parsed again here, after every batch handler has returned. This call sits
      // outside any try block, so if parsing throws at this point the exception leaves
      // emitSDKEvent and no single-message handler runs.
      val messageResult = parseNativeMessageEventList(payload)
      if (messageResult != null) {
        // Single-message handlers are copied only after the batch handlers have run. A handler
        // registered by a batch handler during this event therefore already receives this batch's
        // messages.
        val messageHandlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
        i = 0
        while (i < onRecvNewMessageHandlers.length) {
          val handler = onRecvNewMessageHandlers[i]
          if (handler != null) {
            messageHandlers.push(handler)
          }
          i += 1
        }
        // Messages form the outer loop, so each message reaches every handler before the next
        // message starts. With 2 messages and 3 handlers this makes 6 calls, in the order m1h1,
        // m1h2, m1h3, m2h1, m2h2, m2h3.
        var j = 0
        while (j < messageResult.messages.length) {
          val item = messageResult.messages[j]
          // Null entries in the message list are skipped without a call and without a log line.
          if (item != null) {
            i = 0
            while (i < messageHandlers.length) {
              val handler = messageHandlers[i]
              if (handler != null) {
                // Each call is guarded on its own, so one handler failing on one message stops
                // neither the other handlers for that message nor the remaining messages.
                try {
                  handler(item)
                } catch (error: Throwable) {
                  console.error("[unix-openim-sdk] onRecvNewMessage handler failed", error)
                }
              }
              i += 1
            }
          }
          j += 1
        }
      }
    }
    "onRecvOfflineNewMessage" -> {
      val handlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
      var i = 0
      while (i < onRecvOfflineNewMessageHandlers.length) {
        val handler = onRecvOfflineNewMessageHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeMessage(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvOfflineNewMessage handler failed", error)
          }
        }
        i += 1
      }
    }
    "onRecvOfflineNewMessages" -> {
      val handlers = UTSArray<(result: OpenIMMessageListResult) -> Unit>()
      var i = 0
      while (i < onRecvOfflineNewMessagesHandlers.length) {
        val handler = onRecvOfflineNewMessagesHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeMessageEventList(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvOfflineNewMessages handler failed", error)
          }
        }
        i += 1
      }
      // This uses the same two-stage dispatch as onRecvNewMessages: offline batch handlers first,
      // then each message to the onRecvOfflineNewMessage handlers.
      val messageResult = parseNativeMessageEventList(payload)
      if (messageResult != null) {
        val messageHandlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
        i = 0
        while (i < onRecvOfflineNewMessageHandlers.length) {
          val handler = onRecvOfflineNewMessageHandlers[i]
          if (handler != null) {
            messageHandlers.push(handler)
          }
          i += 1
        }
        var j = 0
        while (j < messageResult.messages.length) {
          val item = messageResult.messages[j]
          if (item != null) {
            i = 0
            while (i < messageHandlers.length) {
              val handler = messageHandlers[i]
              if (handler != null) {
                try {
                  handler(item)
                } catch (error: Throwable) {
                  console.error("[unix-openim-sdk] onRecvOfflineNewMessage handler failed", error)
                }
              }
              i += 1
            }
          }
          j += 1
        }
      }
    }
    "onRecvOnlineOnlyMessage" -> {
      val handlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
      var i = 0
      while (i < onRecvOnlineOnlyMessageHandlers.length) {
        val handler = onRecvOnlineOnlyMessageHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // These handlers are fed only by this single-message event; no batch branch delivers
            // messages to them.
            handler(parseNativeMessage(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvOnlineOnlyMessage handler failed", error)
          }
        }
        i += 1
      }
    }
    "onMsgDeleted" -> {
      val handlers = UTSArray<(message: OpenIMMessageItem) -> Unit>()
      var i = 0
      while (i < onMsgDeletedHandlers.length) {
        val handler = onMsgDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeMessage(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onMsgDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onNewRecvMessageRevoked" -> {
      val handlers = UTSArray<(message: OpenIMMessageRevokedItem) -> Unit>()
      var i = 0
      while (i < onNewRecvMessageRevokedHandlers.length) {
        val handler = onNewRecvMessageRevokedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeMessageRevoked(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onNewRecvMessageRevoked handler failed", error)
          }
        }
        i += 1
      }
    }
    "onRecvC2CReadReceipt" -> {
      val handlers = UTSArray<(result: OpenIMMessageReceiptListResult) -> Unit>()
      var i = 0
      while (i < onRecvC2CReadReceiptHandlers.length) {
        val handler = onRecvC2CReadReceiptHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeMessageReceiptList(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvC2CReadReceipt handler failed", error)
          }
        }
        i += 1
      }
    }
    "onNewConversation" -> {
      val handlers = UTSArray<(result: OpenIMConversationListResult) -> Unit>()
      var i = 0
      while (i < onNewConversationHandlers.length) {
        val handler = onNewConversationHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeConversationEventList(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onNewConversation handler failed", error)
          }
        }
        i += 1
      }
    }
    "onConversationChanged" -> {
      val handlers = UTSArray<(result: OpenIMConversationListResult) -> Unit>()
      var i = 0
      while (i < onConversationChangedHandlers.length) {
        val handler = onConversationChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeConversationEventList(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onConversationChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onConversationUserInputStatusChanged" -> {
      val handlers = UTSArray<(result: OpenIMConversationInputStatusItem) -> Unit>()
      var i = 0
      while (i < onConversationUserInputStatusChangedHandlers.length) {
        val handler = onConversationUserInputStatusChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeConversationInputStatus(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onConversationUserInputStatusChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSyncServerStart" -> {
      val handlers = UTSArray<(reinstalled: Boolean) -> Unit>()
      var i = 0
      while (i < onSyncServerStartHandlers.length) {
        val handler = onSyncServerStartHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // Only the exact lowercase text "true" gives true; "True", "1" or any other payload
            // gives false.
            handler(payload == "true")
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSyncServerStart handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSyncServerFinish" -> {
      val handlers = UTSArray<(reinstalled: Boolean) -> Unit>()
      var i = 0
      while (i < onSyncServerFinishHandlers.length) {
        val handler = onSyncServerFinishHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(payload == "true")
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSyncServerFinish handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSyncServerFailed" -> {
      val handlers = UTSArray<(reinstalled: Boolean) -> Unit>()
      var i = 0
      while (i < onSyncServerFailedHandlers.length) {
        val handler = onSyncServerFailedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(payload == "true")
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSyncServerFailed handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSyncServerProgress" -> {
      val handlers = UTSArray<(progress: Number) -> Unit>()
      var i = 0
      while (i < onSyncServerProgressHandlers.length) {
        val handler = onSyncServerProgressHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // Progress arrives as text and is converted with parseFloat, so a payload of "42"
            // reaches handlers as 42. The value is not checked against any range.
            handler(parseFloat(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSyncServerProgress handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSendMessageProgress" -> {
      val handlers = UTSArray<(event: OpenIMSendMessageProgressEvent) -> Unit>()
      var i = 0
      while (i < onSendMessageProgressHandlers.length) {
        val handler = onSendMessageProgressHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseSendMessageProgress(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSendMessageProgress handler failed", error)
          }
        }
        i += 1
      }
    }
    "onUploadFileProgress" -> {
      val handlers = UTSArray<(event: OpenIMUploadFileProgressEvent) -> Unit>()
      var i = 0
      while (i < onUploadFileProgressHandlers.length) {
        val handler = onUploadFileProgressHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeUploadFileProgressEvent(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onUploadFileProgress handler failed", error)
          }
        }
        i += 1
      }
    }
    "onUploadLogsProgress" -> {
      val handlers = UTSArray<(event: OpenIMUploadLogsProgressEvent) -> Unit>()
      var i = 0
      while (i < onUploadLogsProgressHandlers.length) {
        val handler = onUploadLogsProgressHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeUploadLogsProgressEvent(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onUploadLogsProgress handler failed", error)
          }
        }
        i += 1
      }
    }
    "onTotalUnreadMessageCountChanged" -> {
      val handlers = UTSArray<(count: Number) -> Unit>()
      var i = 0
      while (i < onTotalUnreadMessageCountChangedHandlers.length) {
        val handler = onTotalUnreadMessageCountChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // The count arrives as text and is converted with parseFloat, so a payload of "7"
            // reaches handlers as the Number 7.
            handler(parseFloat(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onTotalUnreadMessageCountChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onRecvCustomBusinessMessage" -> {
      val handlers = UTSArray<(message: String) -> Unit>()
      var i = 0
      while (i < onRecvCustomBusinessMessageHandlers.length) {
        val handler = onRecvCustomBusinessMessageHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            // The payload is passed on as received. This is the only event whose payload is
            // neither parsed nor converted.
            handler(payload)
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onRecvCustomBusinessMessage handler failed", error)
          }
        }
        i += 1
      }
    }
    "onBlackAdded" -> {
      val handlers = UTSArray<(user: OpenIMBlackUserItem) -> Unit>()
      var i = 0
      while (i < onBlackAddedHandlers.length) {
        val handler = onBlackAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeBlackUserObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onBlackAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onBlackDeleted" -> {
      val handlers = UTSArray<(user: OpenIMBlackUserItem) -> Unit>()
      var i = 0
      while (i < onBlackDeletedHandlers.length) {
        val handler = onBlackDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeBlackUserObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onBlackDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendAdded" -> {
      val handlers = UTSArray<(friend: OpenIMFriendUserItem) -> Unit>()
      var i = 0
      while (i < onFriendAddedHandlers.length) {
        val handler = onFriendAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendApplicationAccepted" -> {
      val handlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
      var i = 0
      while (i < onFriendApplicationAcceptedHandlers.length) {
        val handler = onFriendApplicationAcceptedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendApplicationObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendApplicationAccepted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendApplicationAdded" -> {
      val handlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
      var i = 0
      while (i < onFriendApplicationAddedHandlers.length) {
        val handler = onFriendApplicationAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendApplicationObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendApplicationAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendApplicationDeleted" -> {
      val handlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
      var i = 0
      while (i < onFriendApplicationDeletedHandlers.length) {
        val handler = onFriendApplicationDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendApplicationObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendApplicationDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendApplicationRejected" -> {
      val handlers = UTSArray<(item: OpenIMFriendApplicationItem) -> Unit>()
      var i = 0
      while (i < onFriendApplicationRejectedHandlers.length) {
        val handler = onFriendApplicationRejectedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendApplicationObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendApplicationRejected handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendDeleted" -> {
      val handlers = UTSArray<(friend: OpenIMFriendUserItem) -> Unit>()
      var i = 0
      while (i < onFriendDeletedHandlers.length) {
        val handler = onFriendDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onFriendInfoChanged" -> {
      val handlers = UTSArray<(friend: OpenIMFriendUserItem) -> Unit>()
      var i = 0
      while (i < onFriendInfoChangedHandlers.length) {
        val handler = onFriendInfoChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeFriendObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onFriendInfoChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupApplicationAccepted" -> {
      val handlers = UTSArray<(item: OpenIMGroupApplicationItem) -> Unit>()
      var i = 0
      while (i < onGroupApplicationAcceptedHandlers.length) {
        val handler = onGroupApplicationAcceptedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupApplicationObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupApplicationAccepted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupApplicationAdded" -> {
      val handlers = UTSArray<(item: OpenIMGroupApplicationItem) -> Unit>()
      var i = 0
      while (i < onGroupApplicationAddedHandlers.length) {
        val handler = onGroupApplicationAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupApplicationObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupApplicationAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupApplicationDeleted" -> {
      val handlers = UTSArray<(item: OpenIMGroupApplicationItem) -> Unit>()
      var i = 0
      while (i < onGroupApplicationDeletedHandlers.length) {
        val handler = onGroupApplicationDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupApplicationObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupApplicationDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupApplicationRejected" -> {
      val handlers = UTSArray<(item: OpenIMGroupApplicationItem) -> Unit>()
      var i = 0
      while (i < onGroupApplicationRejectedHandlers.length) {
        val handler = onGroupApplicationRejectedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupApplicationObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupApplicationRejected handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupDismissed" -> {
      val handlers = UTSArray<(group: OpenIMGroupItem) -> Unit>()
      var i = 0
      while (i < onGroupDismissedHandlers.length) {
        val handler = onGroupDismissedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupDismissed handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupInfoChanged" -> {
      val handlers = UTSArray<(group: OpenIMGroupItem) -> Unit>()
      var i = 0
      while (i < onGroupInfoChangedHandlers.length) {
        val handler = onGroupInfoChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupInfoChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onJoinedGroupAdded" -> {
      val handlers = UTSArray<(group: OpenIMGroupItem) -> Unit>()
      var i = 0
      while (i < onJoinedGroupAddedHandlers.length) {
        val handler = onJoinedGroupAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onJoinedGroupAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onJoinedGroupDeleted" -> {
      val handlers = UTSArray<(group: OpenIMGroupItem) -> Unit>()
      var i = 0
      while (i < onJoinedGroupDeletedHandlers.length) {
        val handler = onJoinedGroupDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onJoinedGroupDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupMemberAdded" -> {
      val handlers = UTSArray<(member: OpenIMGroupMemberItem) -> Unit>()
      var i = 0
      while (i < onGroupMemberAddedHandlers.length) {
        val handler = onGroupMemberAddedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupMemberObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupMemberAdded handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupMemberDeleted" -> {
      val handlers = UTSArray<(member: OpenIMGroupMemberItem) -> Unit>()
      var i = 0
      while (i < onGroupMemberDeletedHandlers.length) {
        val handler = onGroupMemberDeletedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupMemberObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupMemberDeleted handler failed", error)
          }
        }
        i += 1
      }
    }
    "onGroupMemberInfoChanged" -> {
      val handlers = UTSArray<(member: OpenIMGroupMemberItem) -> Unit>()
      var i = 0
      while (i < onGroupMemberInfoChangedHandlers.length) {
        val handler = onGroupMemberInfoChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeGroupMemberObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onGroupMemberInfoChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onUserStatusChanged" -> {
      val handlers = UTSArray<(result: OpenIMUserStatusListResult) -> Unit>()
      var i = 0
      while (i < onUserStatusChangedHandlers.length) {
        val handler = onUserStatusChangedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeUserStatusEventList(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onUserStatusChanged handler failed", error)
          }
        }
        i += 1
      }
    }
    "onSelfInfoUpdated" -> {
      val handlers = UTSArray<(user: OpenIMUserInfo) -> Unit>()
      var i = 0
      while (i < onSelfInfoUpdatedHandlers.length) {
        val handler = onSelfInfoUpdatedHandlers[i]
        if (handler != null) {
          handlers.push(handler)
        }
        i += 1
      }
      i = 0
      while (i < handlers.length) {
        val handler = handlers[i]
        if (handler != null) {
          try {
            handler(parseNativeUserObject(payload))
          } catch (error: Throwable) {
            console.error("[unix-openim-sdk] onSelfInfoUpdated handler failed", error)
          }
        }
        i += 1
      }
    }
    else -> {
      // A native event without a branch here never reaches any handler; this log line is the only
      // trace of it.
      console.error("[unix-openim-sdk] ignored unknown native event: " + eventName)
    }
  }
}
