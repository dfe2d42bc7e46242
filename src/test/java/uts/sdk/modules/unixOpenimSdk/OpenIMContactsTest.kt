/*
 * Exercises the OpenIM contact and group calls through their JS-facing functions. The tests log in
 * as different users in turn so that one process plays both sides of a request or a group join.
 * await, login and the other helpers are the top-level functions in OpenIMSessionTest.kt in the
 * same package. Every call passes "op" as its operation ID.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.utsArrayOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uni.app.UNIB722DA4.UniHost
import java.io.File

// Each test uses its own user IDs (the stand-in server's state lives for the process).
@RunWith(RobolectricTestRunner::class)
class OpenIMContactsTest {
    /**
     * Reads the list of whoever is logged in last and keeps only the userIDs, in the order the
     * call returns them. With the default filterBlack of false, black-listed friends are still
     * listed.
     */
    private fun friends(filterBlack: Boolean = false) = await { getFriendListByJs(filterBlack, "op") }.friends.map { it.userID }

    /** from asks to, to logs in and answers; to stays logged in. */
    private fun request(from: String, to: String, accept: Boolean) {
        login(from)
        await { addFriendByJs(OpenIMAddFriendParamsJSONObject().apply { toUserID = to; reqMsg = "hi" }, "op") }
        login(to)
        // The answer names the applicant, from, as toUserID because the recipient is replying to
        // that user.
        val handle = OpenIMFriendApplicationHandleParamsJSONObject().apply { toUserID = from; handleMsg = "" }
        await { if (accept) acceptFriendApplicationByJs(handle, "op") else refuseFriendApplicationByJs(handle, "op") }
    }

    /**
     * The logged-in user creates the group. members holds only the other users, and the creator is
     * expected to appear in the member list as well.
     */
    private fun createGroup(members: List<String>) = await {
        createGroupByJs(OpenIMCreateGroupParamsJSONObject().apply { groupInfo = OpenIMCreateGroupInfo("g", 2); memberUserIDs = utsArrayOf(*members.toTypedArray()) }, "op")
    }.groupID

    private fun members(groupID: String) = await {
        // filter 0, offset 0 and count 100 read the first page of up to 100 members, which is well
        // above what any test creates.
        getGroupMemberListByJs(OpenIMGetGroupMemberListParamsJSONObject().apply { this.groupID = groupID; filter = 0; offset = 0; count = 100 }, "op")
    }.members.map { it.userID }

    @Test
    fun acceptedRequestShowsInBothFriendLists() {
        request("c1a", "c1b", true)
        // request leaves c1b logged in, so this first list is c1b's. The second list, read after
        // logging back in as c1a, proves the friendship shows on both sides.
        assertEquals(listOf("c1a"), friends())
        login("c1a")
        assertEquals(listOf("c1b"), friends())
    }

    @Test
    fun createdGroupListsItsMembers() {
        login("c2")
        // The creator comes first, then the given members in the order they were passed.
        assertEquals(listOf("c2", "c2m", "c2n"), members(createGroup(listOf("c2m", "c2n"))))
    }

    @Test
    fun selfInfoSetThenRead() {
        login("c3")
        // Only nickname is set; every other field stays null and should be left as it was.
        await { setSelfInfoByJs(OpenIMSetSelfInfoParamsJSONObject().apply { nickname = "Carol" }, "op") }
        assertEquals("Carol", await { getSelfUserInfoByJs("op") }.nickname)
    }

    @Test
    fun uploadedFileGivesItsSize() {
        login("c4")
        val file = File.createTempFile("upload", ".txt").apply { writeText("12345") }
        val result = await { uploadFileByJs(OpenIMUploadFileParamsJSONObject().apply { filepath = file.path; name = "a.txt"; contentType = "text/plain"; uuid = "u4" }, "op") }
        // The file holds the five bytes "12345", so size is 5. size is nullable, so an absent size
        // gives null and fails the comparison.
        assertEquals(5, result.size?.toInt())
    }

    @Test
    fun appStateCallResolves() {
        login("c5")
        // There is no assertion: the test passes as long as the promise resolves, because a
        // rejection would throw out of await.
        await { setAppBackgroundStatusByJs(true, "op") }
    }

    @Test
    fun refusedRequestMakesNoFriends() {
        request("c6a", "c6b", false)
        // c6b is logged in after the refusal, and its friend list is empty.
        assertEquals(listOf<String>(), friends())
    }

    @Test
    fun filterBlackHidesABlackListedFriend() {
        request("c7a", "c7b", true)
        // c7b, still logged in, blacklists c7a. The two reads that follow show that black-listing
        // hides c7a only when filterBlack is set, and leaves the friendship itself in place.
        await { addBlackByJs(OpenIMAddBlackParamsJSONObject().apply { toUserID = "c7a" }, "op") }
        assertEquals(listOf<String>(), friends(filterBlack = true))
        assertEquals(listOf("c7a"), friends())
    }

    @Test
    fun joinedGroupsPageByOffsetAndCount() {
        login("c8")
        val groupIDs = List(3) { createGroup(listOf()) }
        val page = await { getJoinedGroupListPageByJs(OpenIMPageParamsJSONObject().apply { offset = 1; count = 1 }, "op") }
        // The groups are created in order, and offset 1 with count 1 is expected to return exactly
        // the second one, so paging follows creation order.
        assertEquals(listOf(groupIDs[1]), page.groups.map { it.groupID })
    }

    @Test
    fun joiningAGroupThatNeedsVerificationMakesAnApplication() {
        login("c9")
        val groupID = createGroup(listOf())
        login("c9j")
        await { joinGroupByJs(OpenIMJoinGroupParamsJSONObject().apply { this.groupID = groupID; reqMsg = "let me in"; joinSource = 3 }, "op") }
        // The join request only files an application, so c9j is not yet a member.
        assertFalse(await { isJoinGroupByJs(groupID, "op") })
        login("c9")
        // c9, who owns the group, sees c9j's application. Filtering by groupID keeps the check to
        // this group's applications only.
        assertEquals(listOf("c9j"), await { getGroupApplicationListAsRecipientByJs(null, "op") }.applications.filter { it.groupID == groupID }.map { it.userID })
    }

    @Test
    fun friendAddedHandlerFires() {
        val handler = UniHost.Callback("onFriendAdded", false)
        // The handler is registered before request so it can see the accept. offAllByJs removes it
        // afterwards so later tests cannot add to its results.
        onFriendAddedByJs(handler)
        request("c10a", "c10b", true)
        offAllByJs("onFriendAdded")
        // Exactly one OpenIMFriendUserItem, for the applicant c10a, is expected across the whole
        // exchange.
        assertEquals(listOf("c10a"), handler.results.map { (it as OpenIMFriendUserItem).userID })
    }
}
