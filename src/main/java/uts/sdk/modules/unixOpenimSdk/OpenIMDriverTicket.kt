package uts.sdk.modules.unixOpenimSdk

/**
 * Identifies one pending native call by identity; OpenIMDriverRuntime keeps its record.
 */
internal class OpenIMDriverTicket
