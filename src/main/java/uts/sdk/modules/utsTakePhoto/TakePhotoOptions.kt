/*
 * Typed options for a single shot; every callback is optional, and the notify helpers skip any
 * that are null.
 */
package uts.sdk.modules.utsTakePhoto

import io.dcloud.uts.UTSObject

open class TakePhotoOptions(
	open var success: ((result: TakePhotoResult) -> Unit)? = null,
	open var fail: ((error: TakePhotoFail) -> Unit)? = null,
	open var complete: ((res: Any?) -> Unit)? = null,
) : UTSObject()
