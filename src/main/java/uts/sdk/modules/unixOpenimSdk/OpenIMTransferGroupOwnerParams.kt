/*
 * Holds parameters for handing group ownership to another user; groupID and newOwnerUserID are
 * both required and marked @JsonNotNull.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMTransferGroupOwnerParams(
    /**
     * 群 ID。
     */
    @JsonNotNull
    var groupID: String,
    /**
     * 新群主的用户 ID。
     */
    @JsonNotNull
    var newOwnerUserID: String,
) : UTSObject()
