/*
 * Pairs a numeric index with a data string, both @JsonNotNull and both required by the
 * constructor.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMCreateFaceMessageParams : UTSObject {
    @JsonNotNull
    var index: Number
    @JsonNotNull
    var data: String

    constructor(index: Number, data: String) : super() {
        this.index = index
        this.data = data
    }
}
