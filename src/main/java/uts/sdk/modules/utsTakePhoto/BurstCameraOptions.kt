/*
 * Holds burst capture settings plus success, fail and complete callbacks for a burst camera
 * request.
 */
package uts.sdk.modules.utsTakePhoto

import io.dcloud.uts.UTSObject

open class BurstCameraOptions(
	var intervalMs: Number? = null,
	var maxCount: Number? = null,
	success: ((res: BurstCameraResult) -> Unit)? = null,
	fail: ((err: TakePhotoFail) -> Unit)? = null,
	complete: ((res: Any) -> Unit)? = null
) : UTSObject() {
	var success: ((res: BurstCameraResult) -> Unit)? = null
	var fail: ((err: TakePhotoFail) -> Unit)? = null
	var complete: ((res: Any) -> Unit)? = null
	/**
	 * Copies the constructor callbacks into the mutable properties, which otherwise start as null.
	 */
	init {
		this.success = success
		this.fail = fail
		this.complete = complete
	}
}
