package app.onetap.response

import org.json.JSONObject

/**
 * Builds a JSONObject from alternating keys and values; a null value leaves its key out.
 */
fun toJsonObject(vararg keysAndValues: String?): JSONObject {
    val json = JSONObject()
    var i = 0
    while (i + 1 < keysAndValues.size) {
        val key = keysAndValues[i]
        if (key != null) json.put(key, keysAndValues[i + 1])
        i += 2
    }
    return json
}
