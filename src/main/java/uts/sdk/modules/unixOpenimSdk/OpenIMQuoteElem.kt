/*
 * Describes a quote: text, an optional referenced message and an optional entity list; all three
 * default to null, allowing construction with no arguments.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class OpenIMQuoteElem (
  // 消息文本内容（字符串形式）。
  open var text: String? = null,
  // 引用的消息对象（可选）。
  open var quoteMessage: OpenIMMessageItemRef? = null,
  // 消息实体列表（可选）。
  open var messageEntityList: UTSArray<OpenIMMessageEntity>? = null
  ): UTSObject() {
}
