package app.profile.diff

import org.json.JSONArray

/** A deep copy of a JSON array. */
object JsonArrayCopier {
    @JvmStatic
    fun copy(array: JSONArray): JSONArray = JSONArray(array.toString())
}
