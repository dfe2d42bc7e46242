/*
 * JSON-object form of the group member list parameters; reading any lateinit field before
 * assignment throws.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMGetGroupMemberListParamsJSONObject : UTSJSONObject() {
    lateinit var groupID: String;
    lateinit var filter: Number;
    lateinit var offset: Number;
    lateinit var count: Number;
}
