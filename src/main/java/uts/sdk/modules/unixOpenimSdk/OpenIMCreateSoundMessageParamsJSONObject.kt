/*
 * Holds a sound path and a duration as lateinit fields on a JSON object.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMCreateSoundMessageParamsJSONObject : UTSJSONObject() {
    lateinit var soundPath: String
    lateinit var duration: Number
}
