/*
 * Matches asynchronous native replies to the callbacks of the calls that started them. register
 * stores a resolve and reject pair under a new ticket, which the native side quotes when it
 * reports back. The map is concurrent, and each ticket is removed before its callback runs, so a
 * reply may come from any thread and settles its call at most once.
 */
package uts.sdk.modules.unixOpenimSdk

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the record of every pending native call. The first terminal call of a ticket removes its
 * record and settles it; later terminal calls find no record and do nothing.
 */
internal object OpenIMDriverRuntime {
    private val pending = ConcurrentHashMap<OpenIMDriverTicket, OpenIMPendingCallback>()

    fun register(resolve: (String) -> Unit, reject: (Number, String) -> Unit): OpenIMDriverTicket {
        val ticket = OpenIMDriverTicket()
        pending[ticket] = OpenIMPendingCallback(ticket, resolve, reject)
        return ticket
    }

    fun resolve(ticket: OpenIMDriverTicket, data: String) {
        pending.remove(ticket)?.resolve?.invoke(data)
    }

    fun reject(ticket: OpenIMDriverTicket, code: Number, message: String) {
        pending.remove(ticket)?.reject?.invoke(code, message)
    }

    // Progress of a settled call is dropped.
    fun progress(ticket: OpenIMDriverTicket, block: () -> Unit) {
        if (pending.containsKey(ticket)) {
            block()
        }
    }

    fun setCancellationKey(ticket: OpenIMDriverTicket, key: String) {
        // The key is stored only while the call is pending; for a settled ticket it is ignored.
        pending[ticket]?.cancellationKey = key
    }
}
