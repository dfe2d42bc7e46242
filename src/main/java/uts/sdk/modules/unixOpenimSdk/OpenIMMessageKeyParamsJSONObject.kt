/*
 * Holds the same two message keys in a UTSJSONObject subclass.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMMessageKeyParamsJSONObject : UTSJSONObject() {
    /**
     * Reading either field before it is assigned throws.
     */
    open lateinit var clientMsgID: String
    open lateinit var conversationID: String
}
