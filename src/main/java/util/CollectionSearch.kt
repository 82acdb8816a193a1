package util

import org.json.JSONObject

/** JSON helpers of the poll flows. */
object CollectionSearch {
    /** A JSONObject from alternating keys and values: jsonOf("a", "1") gives {"a":"1"}. */
    fun jsonOf(vararg keysAndValues: String): JSONObject {
        val json = JSONObject()
        for (i in 0 until keysAndValues.size - 1 step 2) json.put(keysAndValues[i], keysAndValues[i + 1])
        return json
    }
}
