// Stand-in for the UTS runtime library's object types (io.dcloud.uts): UTSObject, the base of the
// plugins' typed records, UTSJSONObject, a JSON object keeping its keys in insertion order, and the
// JsonNotNull marker.
package io.dcloud.uts

annotation class JsonNotNull

open class UTSObject()

open class UTSJSONObject() {
    private val entries = LinkedHashMap<String, Any?>()

    operator fun get(key: String): Any? = entries[key]

    operator fun set(key: String, value: Any?) {
        entries[key] = value
    }

    internal fun entries(): kotlin.collections.Map<String, Any?> = entries

    companion object {
        fun keys(obj: UTSJSONObject): UTSArray<String> {
            val result = UTSArray<String>()
            result.addAll(obj.entries.keys)
            return result
        }
    }
}
