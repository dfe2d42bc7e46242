// Stand-in for the UTS runtime library's globals (io.dcloud.uts): console, Date, Map, UTSRegExp and
// the JS-style number and string helpers the plugins import.
package io.dcloud.uts

object console {
    fun error(vararg args: Any?) {
        System.err.println(args.joinToString(" ") { if (it is Throwable) it.stackTraceToString() else it.toString() })
    }
}

object Date {
    fun now(): Number = System.currentTimeMillis()
}

/** A map built from [key, value] pairs, as `new Map([[k, v], ...])`. */
open class Map<K, V>(entries: UTSArray<UTSArray<Any?>>? = null) : LinkedHashMap<K, V>() {
    init {
        @Suppress("UNCHECKED_CAST")
        entries?.forEach { put(it[0] as K, it[1] as V) }
    }
}

class UTSRegExp(pattern: String, flags: String) {
    /**
     * Only the i flag is read; m and s, which change ^, $ and . in JavaScript, are ignored here.
     */
    private val regex = if (flags.contains('i')) Regex(pattern, RegexOption.IGNORE_CASE) else Regex(pattern)

    fun test(text: String): Boolean = regex.containsMatchIn(text)
}

private fun Number.isIntegral(): Boolean = this is Int || this is Long || this is Short || this is Byte

operator fun Number.compareTo(other: Number): Int =
    if (isIntegral() && other.isIntegral()) toLong().compareTo(other.toLong()) else toDouble().compareTo(other.toDouble())

operator fun Number.plus(other: Number): Number = when {
    this is Int && other is Int -> {
        val sum = toLong() + other.toLong()
        if (sum == sum.toInt().toLong()) sum.toInt() else sum
    }
    isIntegral() && other.isIntegral() -> toLong() + other.toLong()
    else -> toDouble() + other.toDouble()
}

fun Number.toString(radix: Number): String {
    val d = toDouble()
    // Fractional values ignore radix and print in base 10, so 0.5 in radix 2 gives 0.5 here, where
    // JavaScript gives 0.1.
    if (isIntegral() || (d == Math.rint(d) && !d.isInfinite())) return java.lang.Long.toString(toLong(), radix.toInt())
    return d.toString()
}

fun numberEquals(a: Number?, b: Number?): Boolean {
    if (a == null || b == null) return a == b
    return a.toDouble() == b.toDouble()
}

private val FLOAT_PREFIX = Regex("^[+-]?(Infinity|(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?)")

fun parseFloat(text: String): Number {
    val match = FLOAT_PREFIX.find(text.trimStart()) ?: return Double.NaN
    return match.value.replace("Infinity", "Inf").let { if (it.endsWith("Inf")) (if (it.startsWith("-")) Double.NEGATIVE_INFINITY else Double.POSITIVE_INFINITY) else it.toDouble() }
}

fun isFinite(value: Number): Boolean = !value.toDouble().isNaN() && !value.toDouble().isInfinite()

fun String.indexOf(search: String, fromIndex: Number? = null): Number =
    (this as java.lang.String).indexOf(search, fromIndex?.toInt() ?: 0)

fun String.substring(start: Number, end: Number? = null): String {
    val from = start.toInt().coerceIn(0, length)
    val to = (end?.toInt() ?: length).coerceIn(0, length)
    return if (from <= to) (this as java.lang.String).substring(from, to) else (this as java.lang.String).substring(to, from)
}

fun String.toLowerCase(): String = lowercase()
