package uts.sdk.modules.unixOpenimSdk

import org.json.JSONObject

/**
 * Returns empty when data is not JSON or has neither cancelID nor uuid.
 */
internal fun readOpenIMUploadCancellationID(data: String): String {
	try {
		val payload = JSONObject(data)
		val cancelID = payload.optString("cancelID")
		if (cancelID.isNotEmpty()) {
			return cancelID
		}
		// Without a cancelID the upload uuid identifies the upload
		return payload.optString("uuid")
	} catch (e: Throwable) {
		return ""
	}
}

/**
 * Returns empty when message is unparseable or lacks clientMsgID.
 */
internal fun readOpenIMClientMsgID(message: String): String {
	try {
		return JSONObject(message).optString("clientMsgID")
	} catch (e: Throwable) {
		return ""
	}
}
