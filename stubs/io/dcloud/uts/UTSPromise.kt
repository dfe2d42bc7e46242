// Stand-in for the UTS runtime library's promise (io.dcloud.uts): settled once, from any thread,
// and awaited through toDeferred.
package io.dcloud.uts

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** The exception a rejected promise's Deferred completes with; reason is what reject was given. */
class UTSPromiseRejection(val reason: Any?) :
    RuntimeException(if (reason is String) reason else JSON.stringify(reason), reason as? Throwable)

class UTSPromise<out T>(executor: (resolve: (T) -> Unit, reject: (Any?) -> Unit) -> Unit) {
    private val settled = CompletableDeferred<Any?>()

    init {
        try {
            executor({ value -> settled.complete(value) }, { reason -> settled.completeExceptionally(UTSPromiseRejection(reason)) })
        } catch (e: Throwable) {
            settled.completeExceptionally(UTSPromiseRejection(e))
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun deferred(): Deferred<T> = settled as Deferred<T>
}

fun <T> UTSPromise<T>.toDeferred(): Deferred<T> = deferred()
