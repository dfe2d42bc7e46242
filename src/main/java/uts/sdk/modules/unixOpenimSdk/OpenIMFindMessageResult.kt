package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * totalCount is taken as the native side gives it and is not checked against the items.
 */
open class OpenIMFindMessageResult(
    @JsonNotNull
    var totalCount: Number,
    @JsonNotNull
    var findResultItems: UTSArray<OpenIMSearchMessageResultItem>
) : UTSObject()
