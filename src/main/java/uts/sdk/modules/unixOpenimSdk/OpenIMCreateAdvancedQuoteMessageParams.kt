/*
 * Holds a text string, a message string and an OpenIMMessageEntity list as @JsonNotNull UTSObject
 * properties, all three required by the constructor, with no defaults.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMCreateAdvancedQuoteMessageParams : UTSObject {
    @JsonNotNull
    var text: String
    @JsonNotNull
    var message: String
    @JsonNotNull
    var messageEntityList: UTSArray<OpenIMMessageEntity>

    constructor(text: String, message: String, messageEntityList: UTSArray<OpenIMMessageEntity>) : super() {
        this.text = text
        this.message = message
        this.messageEntityList = messageEntityList
    }
}
