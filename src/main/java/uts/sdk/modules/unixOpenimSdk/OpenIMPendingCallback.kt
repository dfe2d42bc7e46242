/*
 * Holds a ticket with a string success callback and a code-plus-message failure callback, plus two
 * mutable fields starting false and null.
 */
package uts.sdk.modules.unixOpenimSdk

internal class OpenIMPendingCallback(
  val ticket: OpenIMDriverTicket,
  val resolve: (String) -> Unit,
  val reject: (Number, String) -> Unit,
  var terminalScheduled: Boolean = false,
  var cancellationKey: String? = null
) {
}
