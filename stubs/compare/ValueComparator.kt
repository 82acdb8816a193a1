// Stand-in for CleverTap's profile value equality (renamed): JSON values compared by content, numbers by value.
package compare

import org.json.JSONArray
import org.json.JSONObject

object ValueComparator {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = when {
        a is Number && b is Number -> a.toDouble() == b.toDouble()
        a is JSONArray && b is JSONArray -> a.toString() == b.toString()
        a is JSONObject && b is JSONObject -> a.toString() == b.toString()
        else -> a == b
    }
}
