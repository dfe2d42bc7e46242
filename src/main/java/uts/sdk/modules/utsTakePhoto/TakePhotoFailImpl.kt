/*
 * Builds a module error from a code, with subject UniErrorSubject and its message looked up in
 * TakePhotoUniErrors; an unknown code gets an empty message.
 */
package uts.sdk.modules.utsTakePhoto

import io.dcloud.uniapp.UniError

open class TakePhotoFailImpl : UniError, TakePhotoFail {
	override lateinit var errCode: Number

	/**
	 * 构造器
	 */
	constructor(
		errCode : Number,
	) : super() {
		this.errSubject = UniErrorSubject
		this.errCode = errCode
		this.errMsg = TakePhotoUniErrors.get(errCode) ?: ""
	}
}
