// Stand-in for CleverTap's JSON array copy (renamed): a deep copy.
package json

import org.json.JSONArray

object JsonArrayCopier {
    @JvmStatic
    fun copy(array: JSONArray): JSONArray = JSONArray(array.toString())
}
