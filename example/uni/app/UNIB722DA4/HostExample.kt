/*
 * Drives each plugin as the uni-app runtime would. Every test first builds the host activity with
 * UniHost.start and registers callbacks that record and print. It then calls a *ByJs entry and
 * idles the main looper until the complete callback, or the awaited promise, has a result. For
 * pages the plugin starts, the test builds the activity from the recorded intent, because
 * Robolectric launches none. It also relays the page's result back to the host. The OpenIM tests
 * chain awaited calls and read their inputs through input.
 */
package uni.app.UNIB722DA4

import android.content.Intent
import io.dcloud.uts.JSON
import io.dcloud.uts.utsArrayOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uni.app.UNIB722DA4.wxapi.WXEntryActivity
import uts.sdk.modules.demoVision.OpenLiveScannerOptionsJSONObject
import uts.sdk.modules.demoVision.RecognizeBarcodeOptionsJSONObject
import uts.sdk.modules.demoVision.RecognizeTextOptionsJSONObject
import uts.sdk.modules.demoVision.ScanCaptureActivity
import uts.sdk.modules.demoVision.openLiveScannerByJs
import uts.sdk.modules.demoVision.recognizeBarcodeByJs
import uts.sdk.modules.demoVision.recognizeTextByJs
import uts.sdk.modules.unixOpenimSdk.OpenIMAddFriendParamsJSONObject
import uts.sdk.modules.unixOpenimSdk.OpenIMCreateGroupInfo
import uts.sdk.modules.unixOpenimSdk.OpenIMCreateGroupParamsJSONObject
import uts.sdk.modules.unixOpenimSdk.OpenIMFriendApplicationHandleParamsJSONObject
import uts.sdk.modules.unixOpenimSdk.OpenIMGetAdvancedHistoryMessageListParamsJSONObject
import uts.sdk.modules.unixOpenimSdk.OpenIMGetGroupMemberListParamsJSONObject
import uts.sdk.modules.unixOpenimSdk.OpenIMGetOneConversationParamsJSONObject
import uts.sdk.modules.unixOpenimSdk.OpenIMGroupInviteParamsJSONObject
import uts.sdk.modules.unixOpenimSdk.OpenIMInitConfigJSONObject
import uts.sdk.modules.unixOpenimSdk.OpenIMSendMessageOptionsJSONObject
import uts.sdk.modules.unixOpenimSdk.acceptFriendApplicationByJs
import uts.sdk.modules.unixOpenimSdk.addFriendByJs
import uts.sdk.modules.unixOpenimSdk.createGroupByJs
import uts.sdk.modules.unixOpenimSdk.createTextMessageByJs
import uts.sdk.modules.unixOpenimSdk.getAdvancedHistoryMessageListByJs
import uts.sdk.modules.unixOpenimSdk.getAllConversationListByJs
import uts.sdk.modules.unixOpenimSdk.getConversationIDBySessionTypeByJs
import uts.sdk.modules.unixOpenimSdk.getFriendApplicationListAsRecipientByJs
import uts.sdk.modules.unixOpenimSdk.getFriendListByJs
import uts.sdk.modules.unixOpenimSdk.getGroupMemberListByJs
import uts.sdk.modules.unixOpenimSdk.initSDKByJs
import uts.sdk.modules.unixOpenimSdk.inviteUserToGroupByJs
import uts.sdk.modules.unixOpenimSdk.kickGroupMemberByJs
import uts.sdk.modules.unixOpenimSdk.loginByJs
import uts.sdk.modules.unixOpenimSdk.sendMessageByJs
import uts.sdk.modules.utsTakePhoto.BurstCameraActivity
import uts.sdk.modules.utsTakePhoto.BurstCameraOptionsJSONObject
import uts.sdk.modules.utsTakePhoto.TakePhotoOptionsJSONObject
import uts.sdk.modules.utsTakePhoto.openBurstCameraByJs
import uts.sdk.modules.utsTakePhoto.takePhotoByJs
import java.io.File

/**
 * The start: plays the uni-app runtime that loads the plugins, calls their *ByJs entries with
 * options built as the runtime builds them, and prints each callback's result as JSON. Run one
 * method with `mvn -q test -Dtest=HostExample#<method> -D<input>=...` (see README).
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    /** The WeChat app opens the callback activity with an intent; prints whether it finished. */
    @Test
    fun wechat() {
        // Targets the callback activity by explicit class name in this package, so no intent
        // resolution is needed.
        val intent = Intent(Intent.ACTION_VIEW).setClassName(BuildConfig.APPLICATION_ID, WXEntryActivity::class.java.name)
        // setup runs the activity through create, start and resume, so it has handled the intent
        // by the time isFinishing is read.
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        println("WXEntryActivity finished: " + activity.isFinishing)
    }

    /**
     * demoVision: reads the text and the codes in -Dimage, then opens the live scanner in -Dmode
     * ("qr" when empty); as the system would, it starts the page the plugin asked for, with a camera
     * that gives no frames, and closes it with back.
     */
    @Test
    fun vision() {
        val host = UniHost.start()
        val image = System.getProperty("image") ?: ""
        // The wait below keys on complete alone. A plugin that called only success or fail would
        // time out after idleUntil's default 30 s.
        val textDone = UniHost.Callback("recognizeText complete")
        recognizeTextByJs(RecognizeTextOptionsJSONObject().apply {
            imagePath = image
            success = UniHost.Callback("recognizeText success")
            fail = UniHost.Callback("recognizeText fail")
            complete = textDone
        })
        // The barcode call starts only after text recognition has reported, so the two never
        // overlap.
        UniHost.idleUntil { textDone.results.isNotEmpty() }
        val barcodeDone = UniHost.Callback("recognizeBarcode complete")
        recognizeBarcodeByJs(RecognizeBarcodeOptionsJSONObject().apply {
            imagePath = image
            success = UniHost.Callback("recognizeBarcode success")
            fail = UniHost.Callback("recognizeBarcode fail")
            complete = barcodeDone
        })
        UniHost.idleUntil { barcodeDone.results.isNotEmpty() }

        // Installed before the live scanner opens, so its page finds the camera permission and a
        // back camera.
        HostCamera.install(host)
        val scanDone = UniHost.Callback("openLiveScanner complete")
        openLiveScannerByJs(OpenLiveScannerOptionsJSONObject().apply {
            mode = System.getProperty("mode") ?: ""
            success = UniHost.Callback("openLiveScanner success")
            fail = UniHost.Callback("openLiveScanner fail")
            complete = scanDone
        })
        // peek leaves the started intent in place for the next line to take.
        UniHost.idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        // Takes the intent the plugin started and builds the page from it, with extras such as
        // scan_mode, as the system would.
        val page = Robolectric.buildActivity(ScanCaptureActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Without surfaces the page's preview listener never fires and the camera is never opened.
        HostCamera.show(page)
        println("ScanCaptureActivity opened, mode " + page.intent.getStringExtra("scan_mode"))
        // Back is the only way out here, since the camera delivers no frames to scan.
        page.onBackPressed()
        UniHost.idleUntil { scanDone.results.isNotEmpty() }
        println("ScanCaptureActivity finished: " + page.isFinishing)
    }

    /**
     * utsTakePhoto: takes a photo, the device's camera app answering with the JPEG in -Dphoto (or
     * cancelling with -Dcancel), then opens the burst camera page the plugin asked for, with a back
     * camera, presses its cancel button and hands the page's result back to the plugin.
     */
    @Test
    fun camera() {
        val host = UniHost.start()
        HostCamera.install(host)
        // The capture-app registration must precede takePhotoByJs, so the plugin can find an app
        // for the intent.
        CameraApp.install()
        val photoDone = UniHost.Callback("takePhoto complete")
        takePhotoByJs(TakePhotoOptionsJSONObject().apply {
            success = UniHost.Callback("takePhoto success")
            fail = UniHost.Callback("takePhoto fail")
            complete = photoDone
        })
        // Any -Dcancel, even an empty one, makes the camera app cancel. Otherwise -Dphoto must
        // name a readable file. Precondition: takePhotoByJs must have started the capture before
        // returning, since no looper is idled before answer.
        CameraApp.answer(host, if (System.getProperty("cancel") != null) null else File(System.getProperty("photo")).readBytes())
        UniHost.idleUntil { photoDone.results.isNotEmpty() }

        val burstDone = UniHost.Callback("openBurstCamera complete")
        openBurstCameraByJs(BurstCameraOptionsJSONObject().apply {
            success = UniHost.Callback("openBurstCamera success")
            fail = UniHost.Callback("openBurstCamera fail")
            complete = burstDone
        })
        // As with the photo, the burst page must have been started by the time openBurstCameraByJs
        // returns.
        val started = shadowOf(host).nextStartedActivityForResult
        val page = Robolectric.buildActivity(BurstCameraActivity::class.java, started.intent).setup().get()
        // HostCamera.show gives the page its surface and runs its camera threads, so the back
        // camera opens before the button press.
        HostCamera.show(page)
        println("BurstCameraActivity opened")
        // Uses the same label as the button on the page, matched exactly and only once.
        UniHost.press(page, "取消")
        println("BurstCameraActivity finished: " + page.isFinishing)
        // Robolectric does not return a finished page's result to the activity that started it.
        // This line copies the page's result code and data into the host, which forwards them to
        // UTSAndroid.
        shadowOf(host).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        UniHost.idleUntil { burstDone.results.isNotEmpty() }
    }

    private fun print(name: String, value: Any?) = println("$name: " + JSON.stringify(value))

    /**
     * An empty property counts as absent. For example, -Duser= yields "alice", like no -Duser at
     * all.
     */
    private fun input(name: String, default: String) = System.getProperty(name)?.ifEmpty { null } ?: default

    /** unixOpenimSdk: initSDK (the stand-in server keeps its state for the run), then login as user. */
    private fun imLogin(user: String) {
        // Initialisation is awaited but not printed. Each imLogin runs it again before logging in,
        // so switching users within one test repeats it.
        UniHost.await { initSDKByJs(OpenIMInitConfigJSONObject().apply { platformID = 2; apiAddr = "http://im.invalid"; wsAddr = "ws://im.invalid"; logLevel = 5; systemType = "uni-app" }, "init") }
        // The token is derived from the user, so user alice logs in with token-alice.
        print("login $user", UniHost.await { loginByJs(user, "token-$user", "login") })
    }

    /** unixOpenimSdk: as -Duser, sends a text message -Dtext to -Dto; prints the sent message, the conversations and that conversation's history. */
    @Test
    fun im() {
        UniHost.start()
        val user = input("user", "alice")
        val to = input("to", "bob")
        imLogin(user)
        // The created message is passed unchanged into sendMessage on the next line.
        val message = UniHost.await { createTextMessageByJs(input("text", "hello"), "create") }
        print("sendMessage", UniHost.await { sendMessageByJs(OpenIMSendMessageOptionsJSONObject().apply { this.message = message; recvID = to; groupID = "" }) })
        print("getAllConversationList", UniHost.await { getAllConversationListByJs("list") })
        // The conversation ID is looked up from the recipient, so the history query below reads
        // the conversation the message went to.
        val id = UniHost.await { getConversationIDBySessionTypeByJs(OpenIMGetOneConversationParamsJSONObject().apply { sourceID = to; sessionType = 1 }, "id") }
        print("getAdvancedHistoryMessageList", UniHost.await {
            // Asks for up to 20 messages.
            getAdvancedHistoryMessageListByJs(OpenIMGetAdvancedHistoryMessageListParamsJSONObject().apply { conversationID = id; startClientMsgID = ""; count = 20 }, "history")
        })
    }

    /** unixOpenimSdk: -Duser asks -Dfriend to be friends, -Dfriend logs in and accepts; prints both friend lists. */
    @Test
    fun imFriends() {
        UniHost.start()
        val user = input("user", "alice")
        val friend = input("friend", "bob")
        imLogin(user)
        UniHost.await { addFriendByJs(OpenIMAddFriendParamsJSONObject().apply { toUserID = friend; reqMsg = "hi, $user here" }, "add") }
        // The second login replaces the first user's session. The application sent above must
        // still be there for this user to see it.
        imLogin(friend)
        print("getFriendApplicationListAsRecipient", UniHost.await { getFriendApplicationListAsRecipientByJs(null, "apps") })
        // toUserID names the applicant, the user who sent the request.
        UniHost.await { acceptFriendApplicationByJs(OpenIMFriendApplicationHandleParamsJSONObject().apply { toUserID = user; handleMsg = "ok" }, "accept") }
        print("getFriendList $friend", UniHost.await { getFriendListByJs(false, "friends") })
        // Logs back in as the first user, so both sides of the friendship are printed.
        imLogin(user)
        print("getFriendList $user", UniHost.await { getFriendListByJs(false, "friends") })
    }

    /** unixOpenimSdk: -Duser creates a group with -Dmembers (comma-separated), invites -Dinvite, kicks -Dkick; prints the group and its members. */
    @Test
    fun imGroups() {
        UniHost.start()
        imLogin(input("user", "alice"))
        val group = UniHost.await {
            createGroupByJs(OpenIMCreateGroupParamsJSONObject().apply {
                groupInfo = OpenIMCreateGroupInfo(groupName = "example group", groupType = 2)
                // Splits on commas without trimming. "bob,carol" gives bob and carol, but "bob,
                // carol" gives " carol" with a leading space.
                memberUserIDs = utsArrayOf(*input("members", "bob,carol").split(",").toTypedArray())
            }, "create")
        }
        print("createGroup", group)
        // The group ID comes from createGroup's result, so invite and kick act on the group just
        // created.
        UniHost.await { inviteUserToGroupByJs(OpenIMGroupInviteParamsJSONObject().apply { groupID = group.groupID; reason = "invite"; userIDList = utsArrayOf(input("invite", "dave")) }, "invite") }
        // By default the kicked user, bob, is one of the default initial members.
        UniHost.await { kickGroupMemberByJs(OpenIMGroupInviteParamsJSONObject().apply { groupID = group.groupID; reason = "kick"; userIDList = utsArrayOf(input("kick", "bob")) }, "kick") }
        print("getGroupMemberList", UniHost.await {
            // At most 100 members are listed, starting from the first.
            getGroupMemberListByJs(OpenIMGetGroupMemberListParamsJSONObject().apply { groupID = group.groupID; filter = 0; offset = 0; count = 100 }, "members")
        })
    }
}
