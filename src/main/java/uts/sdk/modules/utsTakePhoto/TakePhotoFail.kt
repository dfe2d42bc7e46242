/*
 * Error contract for this module: a uni error whose errCode is overridden as a writable Number.
 */
package uts.sdk.modules.utsTakePhoto

import io.dcloud.uniapp.IUniError

interface TakePhotoFail : IUniError {
    override var errCode: Number
}
