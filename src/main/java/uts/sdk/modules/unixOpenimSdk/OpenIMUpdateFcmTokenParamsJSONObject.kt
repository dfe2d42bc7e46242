/*
 * JSON-object shape for an FCM token and its expiry time; reading either lateinit field before it
 * is set throws.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSJSONObject

open class OpenIMUpdateFcmTokenParamsJSONObject : UTSJSONObject() {
  lateinit var fcmToken: String
  lateinit var expireTime: Number
}
