/*
 * Holds text and an OpenIMMessageEntity list as @JsonNotNull UTSObject properties; the constructor
 * requires both and gives neither a default.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMCreateAdvancedTextMessageParams : UTSObject {
    @JsonNotNull
    var text: String
    @JsonNotNull
    var messageEntityList: UTSArray<OpenIMMessageEntity>

    constructor(text: String, messageEntityList: UTSArray<OpenIMMessageEntity>) : super() {
        this.text = text
        this.messageEntityList = messageEntityList
    }
}
