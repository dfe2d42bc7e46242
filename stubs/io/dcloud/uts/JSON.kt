// Stand-in for the UTS runtime library's JSON object (io.dcloud.uts): parses into UTSJSONObject,
// UTSArray, String, Boolean, Int/Long/Double and null; stringifies values, lists, maps and the
// declared properties of typed objects.
package io.dcloud.uts

import java.lang.reflect.Modifier
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object JSON {
    fun parse(text: String): Any? {
        val reader = Reader(text)
        val value = reader.value()
        reader.end()
        return value
    }

    /** The parsed value when it has the asked type; null otherwise (callers build typed records themselves). */
    @JvmName("parseTyped")
    inline fun <reified T> parse(text: String): T? = parseAs(text, typeOf<T>()) as T?

    fun parseAs(text: String, type: KType): Any? {
        val value = parse(text)
        // Where T is a class and the text an object, this gives null, unlike UTS's JSON.parse<T>,
        // which builds a T from it.
        return if (conforms(value, type)) value else null
    }

    private fun conforms(value: Any?, type: KType): Boolean {
        val cls = type.classifier as? KClass<*> ?: return false
        if (value == null) return true
        if (cls == UTSArray::class) {
            if (value !is UTSArray<*>) return false
            val element = type.arguments.firstOrNull()?.type ?: return true
            return value.all { conforms(it, element) }
        }
        return cls.javaObjectType.isInstance(value)
    }

    fun stringify(value: Any?): String? {
        val out = StringBuilder()
        write(value, out)
        return out.toString()
    }

    private fun write(value: Any?, out: StringBuilder) {
        when (value) {
            null, is Function<*> -> out.append("null")
            is String, is Char, is Enum<*> -> quote(value.toString(), out)
            is Boolean -> out.append(value)
            is Double, is Float -> {
                val d = (value as Number).toDouble()
                if (d.isNaN() || d.isInfinite()) out.append("null")
                else if (d == Math.rint(d) && Math.abs(d) < 1e15) out.append(d.toLong())
                else out.append(d)
            }
            is Number -> out.append(value)
            is Throwable -> quote(value.toString(), out)
            is UTSJSONObject -> {
                val fields = LinkedHashMap<String, Any?>(value.entries())
                fields.putAll(declaredValues(value))
                writeObject(fields, out)
            }
            is kotlin.collections.Map<*, *> -> writeObject(value.entries.associate { it.key.toString() to it.value }, out)
            is Iterable<*> -> {
                out.append('[')
                value.forEachIndexed { i, item -> if (i > 0) out.append(','); write(item, out) }
                out.append(']')
            }
            is Array<*> -> write(value.asList(), out)
            else -> writeObject(declaredValues(value), out)
        }
    }

    private fun writeObject(fields: kotlin.collections.Map<String, Any?>, out: StringBuilder) {
        out.append('{')
        var first = true
        for ((key, item) in fields) {
            if (item is Function<*>) continue
            if (!first) out.append(',')
            first = false
            quote(key, out)
            out.append(':')
            write(item, out)
        }
        out.append('}')
    }

    /** The instance fields of value's own classes, base class first. */
    private fun declaredValues(value: Any): kotlin.collections.Map<String, Any?> {
        val classes = ArrayList<Class<*>>()
        var cls: Class<*>? = value.javaClass
        while (cls != null && cls != Any::class.java && cls != UTSObject::class.java && cls != UTSJSONObject::class.java) {
            classes.add(0, cls)
            cls = cls.superclass
        }
        val result = LinkedHashMap<String, Any?>()
        for (c in classes) {
            for (field in c.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.isSynthetic) continue
                field.isAccessible = true
                result[field.name] = field.get(value)
            }
        }
        return result
    }

    private fun quote(text: String, out: StringBuilder) {
        out.append('"')
        for (c in text) {
            when (c) {
                '"' -> out.append("\\\"")
                '\\' -> out.append("\\\\")
                '\n' -> out.append("\\n")
                '\r' -> out.append("\\r")
                '\t' -> out.append("\\t")
                '\b' -> out.append("\\b")
                '\u000C' -> out.append("\\f")
                else -> if (c < ' ') out.append(String.format("\\u%04x", c.code)) else out.append(c)
            }
        }
        out.append('"')
    }

    private class Reader(val text: String) {
        var pos = 0

        fun fail(): Nothing = throw IllegalArgumentException("Unexpected token in JSON at position $pos")

        fun skip() {
            while (pos < text.length && text[pos].isWhitespace()) pos++
        }

        fun end() {
            skip()
            if (pos != text.length) fail()
        }

        fun literal(word: String, value: Any?): Any? {
            if (!text.startsWith(word, pos)) fail()
            pos += word.length
            return value
        }

        fun value(): Any? {
            skip()
            if (pos >= text.length) fail()
            return when (text[pos]) {
                '{' -> obj()
                '[' -> array()
                '"' -> string()
                't' -> literal("true", true)
                'f' -> literal("false", false)
                'n' -> literal("null", null)
                else -> number()
            }
        }

        fun obj(): UTSJSONObject {
            val result = UTSJSONObject()
            pos++
            skip()
            if (pos < text.length && text[pos] == '}') { pos++; return result }
            while (true) {
                skip()
                if (pos >= text.length || text[pos] != '"') fail()
                val key = string()
                skip()
                if (pos >= text.length || text[pos] != ':') fail()
                pos++
                result[key] = value()
                skip()
                if (pos >= text.length) fail()
                when (text[pos++]) {
                    ',' -> continue
                    '}' -> return result
                    else -> { pos--; fail() }
                }
            }
        }

        fun array(): UTSArray<Any?> {
            val result = UTSArray<Any?>()
            pos++
            skip()
            if (pos < text.length && text[pos] == ']') { pos++; return result }
            while (true) {
                result.add(value())
                skip()
                if (pos >= text.length) fail()
                when (text[pos++]) {
                    ',' -> continue
                    ']' -> return result
                    else -> { pos--; fail() }
                }
            }
        }

        fun string(): String {
            val out = StringBuilder()
            pos++
            while (true) {
                if (pos >= text.length) fail()
                val c = text[pos++]
                when {
                    c == '"' -> return out.toString()
                    c != '\\' -> out.append(c)
                    pos >= text.length -> fail()
                    else -> when (val e = text[pos++]) {
                        'n' -> out.append('\n')
                        'r' -> out.append('\r')
                        't' -> out.append('\t')
                        'b' -> out.append('\b')
                        'f' -> out.append('\u000C')
                        'u' -> {
                            if (pos + 4 > text.length) fail()
                            out.append(text.substring(pos, pos + 4).toIntOrNull(16)?.toChar() ?: fail())
                            pos += 4
                        }
                        '"', '\\', '/' -> out.append(e)
                        else -> fail()
                    }
                }
            }
        }

        fun number(): Number {
            val match = NUMBER.find(text, pos)
            if (match == null || match.range.first != pos) fail()
            pos = match.range.last + 1
            val token = match.value
            if (token.any { it == '.' || it == 'e' || it == 'E' }) return token.toDouble()
            return token.toIntOrNull() ?: token.toLongOrNull() ?: token.toDouble()
        }
    }

    private val NUMBER = Regex("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")
}
