/*
 * Groups an image's local path with three optional OpenIMPicture records; every field is nullable
 * and defaults to null, so it can be built with no arguments.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.UTSObject

open class OpenIMPictureElem (
  // 图片本地资源路径。
  open var sourcePath: String? = null,
  // 原图文件信息。
  open var sourcePicture: OpenIMPicture? = null,
  // 大图文件信息。
  open var bigPicture: OpenIMPicture? = null,
  // 缩略图（快照）文件信息。
  open var snapshotPicture: OpenIMPicture? = null
  ): UTSObject() {
}
