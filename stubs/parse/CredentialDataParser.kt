// Stand-in for CleverTap's profile value helpers (renamed): plain values of JSON ones, and number arithmetic that keeps the wider type.
package parse

import org.json.JSONArray
import org.json.JSONObject

object CredentialDataParser {
    @JvmStatic
    fun normalize(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONArray -> (0 until value.length()).map { normalize(value.get(it)) }
        else -> value
    }

    @JvmStatic
    fun add(a: Number, b: Number): Number = when {
        a is Double || b is Double || a is Float || b is Float -> a.toDouble() + b.toDouble()
        a is Long || b is Long -> a.toLong() + b.toLong()
        else -> a.toInt() + b.toInt()
    }

    @JvmStatic
    fun subtract(a: Number, b: Number): Number = when {
        a is Double || b is Double || a is Float || b is Float -> a.toDouble() - b.toDouble()
        a is Long || b is Long -> a.toLong() - b.toLong()
        else -> a.toInt() - b.toInt()
    }
}
