// Stand-in for the UTS runtime library's array type (io.dcloud.uts): a real list with the JS-style
// members the plugins call.
package io.dcloud.uts

open class UTSArray<T>() : ArrayList<T>() {
    val length: Number
        get() = size

    fun push(vararg items: T): Number {
        addAll(items.asList())
        return size
    }

    operator fun get(index: Number): T = get(index.toInt())

    fun <R> map(transform: (T) -> R): UTSArray<R> {
        val result = UTSArray<R>()
        for (item in this) result.add(transform(item))
        return result
    }
}

fun <T> utsArrayOf(vararg items: T): UTSArray<T> {
    val result = UTSArray<T>()
    result.addAll(items.asList())
    return result
}

fun <T> _uA(vararg items: T): UTSArray<T> = utsArrayOf(*items)
