/*
 * Carries a location message's description text together with longitude and latitude as Numbers;
 * all three are required and marked not-null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMCreateLocationMessageParams (
    @JsonNotNull
    open var descriptionText: String,
    @JsonNotNull
    open var longitude: Number,
    @JsonNotNull
    open var latitude: Number
) : UTSObject()
