/*
 * Carries a file path and a file name, both marked not-null for JSON conversion, on a UTSObject.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMCreateFileMessageParams (
    @JsonNotNull
    open var filePath: String,
    @JsonNotNull
    open var fileName: String
) : UTSObject()
