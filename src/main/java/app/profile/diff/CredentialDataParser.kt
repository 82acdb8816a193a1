package app.profile.diff

import org.json.JSONArray
import org.json.JSONObject

/** A JSON value as a plain value: arrays as lists, objects as maps. */
object CredentialDataParser {
    @JvmStatic
    fun parse(value: Any): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONArray -> (0 until value.length()).map { value.get(it).let { item -> parse(item) } }
        is JSONObject -> value.keys().asSequence().associateWith { parse(value.get(it)) }
        else -> value
    }
}
