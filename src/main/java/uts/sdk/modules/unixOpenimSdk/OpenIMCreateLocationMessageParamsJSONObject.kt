/*
 * Holds description, longitude and latitude as lateinit fields on a JSON object, and each one
 * throws if read before it is set.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMCreateLocationMessageParamsJSONObject : UTSJSONObject() {
    lateinit var descriptionText: String
    lateinit var longitude: Number
    lateinit var latitude: Number
}
