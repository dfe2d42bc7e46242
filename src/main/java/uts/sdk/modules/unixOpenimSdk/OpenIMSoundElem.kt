/*
 * Describes a voice message element: its identifier, local path, remote URL, data size and
 * duration.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

/**
 * Every field is nullable and defaults to null, so any subset may be absent.
 */
open class OpenIMSoundElem(
    /**
     * 语音消息的唯一标识。
     */
    var uuid: String? = null,
    /**
     * 语音文件的本地路径。
     */
    var soundPath: String? = null,
    /**
     * 语音文件的 URL 地址。
     */
    var sourceUrl: String? = null,
    /**
     * 语音文件的大小。
     */
    var dataSize: Number? = null,
    /**
     * 语音时长。
     */
    var duration: Number? = null,
) : UTSObject()
