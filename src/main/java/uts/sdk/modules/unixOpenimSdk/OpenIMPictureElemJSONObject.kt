/*
 * Mirrors OpenIMPictureElem's four fields on a UTSJSONObject; each is nullable and starts null, so
 * reading one before assignment returns null rather than throwing.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "INAPPLICABLE_JVM_NAME", "UNUSED_ANONYMOUS_PARAMETER")
open class OpenIMPictureElemJSONObject : UTSJSONObject {
	var sourcePath: String? = null;
	var sourcePicture: OpenIMPicture? = null;
	var bigPicture: OpenIMPicture? = null;
	var snapshotPicture: OpenIMPicture? = null;
	constructor()
}
