/*
 * Holds the message list, title and abstracts as lateinit fields on a JSON object, so each must be
 * assigned before it is read.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

open class OpenIMCreateMergerMessageParamsJSONObject : UTSJSONObject() {
    lateinit var messageList: UTSArray<OpenIMMessageItem>
    lateinit var title: String
    lateinit var abstractList: UTSArray<String>
}
