package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

/**
 * Every field defaults to null, so callers set only what they need. iOSBadgeCount is a flag, not a
 * number.
 */
open class OpenIMOfflinePush (
  // 离线推送标题。
  open var title: String? = null,
  // 离线推送内容摘要（如消息正文预览）。
  open var desc: String? = null,
  // 离线推送扩展信息，一般用于携带自定义数据（字符串格式）。
  open var ex: String? = null,
  // APNs 通知播放的铃声文件名。
  open var iOSPushSound: String? = null,
  // 标识 APNs 通知消息是否递增应用角标计数（Badge+1）。
  open var iOSBadgeCount: Boolean? = null
  ): UTSObject() {
}
