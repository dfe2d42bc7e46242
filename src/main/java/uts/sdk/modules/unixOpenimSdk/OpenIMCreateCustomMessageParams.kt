/*
 * Holds data, extension and descriptionText strings as @JsonNotNull UTSObject properties, each
 * required by the constructor, so none starts out null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMCreateCustomMessageParams : UTSObject {
    @JsonNotNull
    var data: String
    @JsonNotNull
    var extension: String
    @JsonNotNull
    var descriptionText: String

    constructor(data: String, extension: String, descriptionText: String) : super() {
        this.data = data
        this.extension = extension
        this.descriptionText = descriptionText
    }
}
