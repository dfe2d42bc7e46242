/*
 * JSON-object form of the group application handling fields, all lateinit and throwing if read
 * unset.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMGroupApplicationHandleParamsJSONObject: UTSJSONObject() {
    lateinit var groupID: String;
    lateinit var fromUserID: String;
    lateinit var handleMsg: String;
}
