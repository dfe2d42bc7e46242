/*
 * Groups optional per-message data: a nested OpenIMAttachedGroupHasReadInfo, privacy and
 * encryption flags, burnDuration and hasReadTime numbers, an entity list and an
 * OpenIMUploadProgress. Every field defaults to null, so an instance can be built with no
 * arguments.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMAttachedInfoElem (
	open var groupHasReadInfo: OpenIMAttachedGroupHasReadInfo? = null,

	open var isPrivateChat: Boolean? = null,

	open var isEncryption: Boolean? = null,

	open var inEncryptStatus: Boolean? = null,

	open var burnDuration: Number? = null,

	open var hasReadTime: Number? = null,

	open var messageEntityList: UTSArray<OpenIMMessageEntity>? = null,

	open var uploadProgress: OpenIMUploadProgress? = null
) : UTSObject() {
}
