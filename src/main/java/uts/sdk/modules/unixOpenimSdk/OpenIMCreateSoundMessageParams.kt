/*
 * Carries a sound file path and a numeric duration, both required and marked not-null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMCreateSoundMessageParams (
    @JsonNotNull
    open var soundPath: String,
    @JsonNotNull
    open var duration: Number
) : UTSObject()
