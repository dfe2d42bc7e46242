/*
 * Holds a paging request: offset and count, both required non-null numbers with no defaults.
 */
package uts.sdk.modules.unixOpenimSdk

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenIMPageParams (
  @JsonNotNull()
  open var offset: Number,
  @JsonNotNull()
  open var count: Number
  ): UTSObject() {
}
