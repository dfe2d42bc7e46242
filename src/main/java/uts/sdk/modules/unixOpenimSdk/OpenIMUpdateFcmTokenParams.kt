/*
 * Holds parameters for updating the FCM push token together with its expiry time; both fields are
 * mandatory.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMUpdateFcmTokenParams(
    /**
     * FCM (Firebase Cloud Messaging) Token。
     */
    @JsonNotNull
    var fcmToken: String,
    /**
     * 过期时间。
     */
    @JsonNotNull
    var expireTime: Number,
) : UTSObject()
