package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

/**
 * An emoji message: the face index and its data. Both may be null.
 */
open class OpenIMFaceElem(
    var index: Number? = null,
    var data: String? = null
) : UTSObject()
