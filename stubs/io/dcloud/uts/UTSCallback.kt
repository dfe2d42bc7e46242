// Stand-in for the UTS runtime library's callback type (io.dcloud.uts): a function handed in by the
// host (here the host example and the tests), called with any arguments. fnJS caches the typed
// wrapper a plugin makes for it.
package io.dcloud.uts

abstract class UTSCallback {
    var fnJS: Any? = null

    abstract operator fun invoke(vararg args: Any?): Any?
}
