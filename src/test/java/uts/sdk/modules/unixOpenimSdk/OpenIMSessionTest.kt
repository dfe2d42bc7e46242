/*
 * Covers session calls (init, login, status and logout), text, location and @ messages,
 * conversations, event handlers and the driver's rejection paths. It also defines the top-level
 * helpers await, login, rejection and send that OpenIMContactsTest shares. Every call goes through
 * a ...ByJs function whose Deferred is awaited by UniHost.await. A rejected promise surfaces as
 * UTSPromiseRejection.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uniapp.UniError
import io.dcloud.uts.UTSPromiseRejection
import io.dcloud.uts.utsArrayOf
import kotlinx.coroutines.Deferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uni.app.UNIB722DA4.UniHost

// The stand-in server keeps its state for the process: each test uses its own user IDs.

internal fun <T> await(call: suspend () -> Deferred<T>): T = UniHost.await(call)

/**
 * Initialises the SDK again before every login and returns what initSDKByJs resolved to, so
 * initAndLogin can assert that init succeeded.
 */
internal fun login(user: String): Boolean {
    val inited = await { initSDKByJs(OpenIMInitConfigJSONObject().apply { platformID = 2; apiAddr = "http://im.invalid"; wsAddr = "ws://im.invalid"; logLevel = 5; systemType = "uni-app" }, "op") }
    await { loginByJs(user, "token", "op") }
    return inited
}

/**
 * assertThrows fails the test if the call resolves. The cast throws ClassCastException if the
 * rejection's reason is not a UniError.
 */
internal fun rejection(call: suspend () -> Deferred<*>): UniError =
    assertThrows(UTSPromiseRejection::class.java) { await(call) }.reason as UniError

/**
 * Sends as whoever is logged in. recvID is set and groupID is left empty, the form every
 * one-to-one send in these tests uses. Unlike the other calls, sendMessageByJs takes no "op"
 * argument.
 */
internal fun send(text: String, to: String): OpenIMMessageItem {
    val message = await { createTextMessageByJs(text, "op") }
    return await { sendMessageByJs(OpenIMSendMessageOptionsJSONObject().apply { this.message = message; recvID = to; groupID = "" }) }
}

@RunWith(RobolectricTestRunner::class)
class OpenIMSessionTest {
    /**
     * single throws unless exactly one conversation belongs to that user, so a duplicate
     * conversation also fails the test.
     */
    private fun conversationWith(user: String) = await { getAllConversationListByJs("op") }.conversations.single { it.userID == user }

    @Test
    fun initAndLogin() {
        assertTrue(login("s1"))
        assertEquals(3, await { getLoginStatusByJs("op") }.toInt())
        assertEquals("s1", await { getLoginUserIDByJs() })
    }

    private fun historyWith(user: String): List<OpenIMMessageItem> {
        // The conversation ID is asked of the SDK rather than built here, and then up to 20
        // messages of that conversation are read.
        val id = await { getConversationIDBySessionTypeByJs(OpenIMGetOneConversationParamsJSONObject().apply { sourceID = user; sessionType = 1 }, "op") }
        return await { getAdvancedHistoryMessageListByJs(OpenIMGetAdvancedHistoryMessageListParamsJSONObject().apply { conversationID = id; startClientMsgID = ""; count = 20 }, "op") }.messageList
    }

    @Test
    fun sentMessageIsInTheHistory() {
        login("s2")
        val sent = send("hi", "s2b")
        // Exactly one message is expected, with the sent ID and text, so the send stored nothing
        // else in that conversation.
        assertEquals(listOf(sent.clientMsgID to "hi"), historyWith("s2b").map { it.clientMsgID to it.textElem?.content })
    }

    @Test
    fun sentLocationKeepsItsDescriptionInTheHistory() {
        login("s8")
        val location = await { createLocationMessageByJs(OpenIMCreateLocationMessageParamsJSONObject().apply { descriptionText = "Quay 12"; longitude = 4.5; latitude = 51.9 }, "op") }
        await { sendMessageByJs(OpenIMSendMessageOptionsJSONObject().apply { message = location; recvID = "s8b"; groupID = "" }) }
        // single() also proves that the location is the only message in that conversation.
        assertEquals("Quay 12", historyWith("s8b").single().locationElem?.descriptionText)
    }

    @Test
    fun textAtMessageWithoutAtUsersInfo() {
        login("s9")
        val message = await { createTextAtMessageByJs(OpenIMCreateTextAtMessageParamsJSONObject().apply { text = "@s9b look"; atUserIDList = utsArrayOf("s9b") }, "op") }
        // Only text and atUserIDList are given, and the element still reports both back unchanged.
        assertEquals("@s9b look" to listOf("s9b"), message.atTextElem?.text to message.atTextElem?.atUserList)
    }

    @Test
    fun receiverFindsTheConversationUnreadUntilMarkedRead() {
        login("alice3")
        val sent = send("for bob", "bob3")
        login("bob3")
        val conversation = conversationWith("alice3")
        // latestMsg is a string that must contain the sent clientMsgID; the !! fails if either
        // value is null.
        assertTrue(conversation.latestMsg!!.contains(sent.clientMsgID!!))
        assertEquals(1, conversation.unreadCount.toInt())
        await { markConversationMessageAsReadByJs(conversation.conversationID, "op") }
        // The conversation is fetched again after the mark, so the count is read fresh rather than
        // from the earlier object.
        assertEquals(0, conversationWith("alice3").unreadCount.toInt())
    }

    @Test
    fun recvNewMessageHandlerGetsAMessageToSelfUntilOff() {
        login("s4")
        val handler = UniHost.Callback("onRecvNewMessage", false)
        val subscription = onRecvNewMessageByJs(handler)
        val sent = send("to me", "s4")
        // off needs both the subscription's id and its eventName, copied from what
        // onRecvNewMessageByJs returned.
        offByJs(OpenIMSDKEventSubscriptionJSONObject().apply { id = subscription.id; eventName = subscription.eventName })
        send("unheard", "s4")
        // Only the first self-addressed message is recorded; the one sent after off is not.
        assertEquals(listOf(sent.clientMsgID), handler.results.map { (it as OpenIMMessageItem).clientMsgID })
    }

    @Test
    fun createBeforeLoginRejects() {
        login("s5")
        await { logoutByJs("op") }
        // Any rejection passes here. The UniError is not inspected, only that creating a message
        // after logout rejects.
        rejection { createTextMessageByJs("x", "op") }
    }

    /**
     * The resolve callback is ignored and the reject callback records the code. code is read as
     * soon as driverCallAsync returns, so it is non-null only when the rejection happened
     * synchronously inside that call.
     */
    private fun driverReject(callableID: Int, request: String): Number? {
        var code: Number? = null
        driverCallAsync(callableID, "op", request, { }, { c, _ -> code = c })
        return code
    }

    @Test
    fun unknownCallableIDRejectsWithMinusOne() {
        // An ID with no callable behind it rejects with -1.
        assertEquals(-1, driverReject(9999, "{}")?.toInt())
    }

    @Test
    fun requestMissingAKeyRejects() {
        // A request lacking a key that callable 2052 needs is also rejected with -1.
        assertEquals(-1, driverReject(2052, "{\"userID\":\"s7\"}")?.toInt())
    }

    @Test
    fun ticketSettlesOnce() {
        val settled = ArrayList<String>()
        // Records every resolve and reject in order, so the list shows exactly which outcomes got
        // through.
        val callback = OpenIMBaseCallback({ settled.add("resolve $it") }, { c, m -> settled.add("reject $c $m") })
        callback.onSuccess("first")
        callback.onError(1, "late")
        callback.onSuccess("again")
        var progressed = false
        OpenIMDriverRuntime.progress(callback.ticket) { progressed = true }
        // Only the first outcome settles the callback. The later error and success are dropped,
        // and progress on the settled ticket never runs its block.
        assertEquals(listOf("resolve first"), settled)
        assertFalse(progressed)
    }
}
