/*
 * Identifies one SDK event subscription by id and event name; both are required non-null strings.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMSDKEventSubscription (
  // 事件订阅 id
  @JsonNotNull()
  open var id: String,
  // SDK 事件名
  @JsonNotNull()
  open var eventName: String
  ): UTSObject() {
}
