/*
 * Bridges the native SDK's success and error callback to a resolve/reject pair through
 * OpenIMDriverRuntime. Construction registers both functions and keeps the returned ticket. Each
 * later callback settles the outcome by that ticket rather than by calling the functions directly.
 */
package uts.sdk.modules.unixOpenimSdk

import open_im_sdk_callback.Base

internal class OpenIMBaseCallback(
    private val resolve: (String) -> Unit,
    private val reject: (Number, String) -> Unit
) : Base {
    /**
     * Assigned while the constructor runs, so the ticket exists before the object can be handed to
     * the SDK and called back.
     */
    internal val ticket = OpenIMDriverRuntime.register(resolve, reject)

    /**
     * A null result is resolved as an empty string.
     */
    override fun onSuccess(data: String?) {
        OpenIMDriverRuntime.resolve(ticket, data ?: "")
    }

    override fun onError(errCode: Int, errMsg: String?) {
        OpenIMDriverRuntime.reject(ticket, errCode, errMsg ?: "")
    }
}
