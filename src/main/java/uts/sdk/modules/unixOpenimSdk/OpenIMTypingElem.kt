/*
 * Wraps a single optional tip string for a typing message element, which defaults to null.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

open class OpenIMTypingElem(
    /**
     * 消息提示字段。
     */
    var msgTips: String? = null,
) : UTSObject()
