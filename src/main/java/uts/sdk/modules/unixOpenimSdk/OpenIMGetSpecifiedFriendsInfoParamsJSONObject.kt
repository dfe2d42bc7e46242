/*
 * JSON-object form of the same fields; filterBlack starts false, while userIDList throws if read
 * unset.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

open class OpenIMGetSpecifiedFriendsInfoParamsJSONObject : UTSJSONObject() {
    lateinit var userIDList: UTSArray<String>;
    var filterBlack: Boolean = false;
}
