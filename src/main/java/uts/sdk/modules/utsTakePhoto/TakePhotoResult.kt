/*
 * Passed to success and complete, carrying the path of the saved photo or of the fallback
 * thumbnail.
 */
package uts.sdk.modules.utsTakePhoto

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class TakePhotoResult(
	@JsonNotNull
	open var tempFilePath: String,
) : UTSObject()
