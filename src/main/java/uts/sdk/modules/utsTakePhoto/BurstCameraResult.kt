/*
 * Carries the captured photos' temporary file paths in a list marked non-null.
 */
package uts.sdk.modules.utsTakePhoto

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class BurstCameraResult(
	@JsonNotNull
	var tempFilePaths: UTSArray<String>
) : UTSObject()
