// Stand-in for inapp.ActionParser and its action, CleverTap's renamed in-app action parsing: the action's type
// (a), read from the "type" key; no JSON gives no action.
package inapp

import org.json.JSONObject

class InAppAction(@JvmField val a: String, @JvmField val json: JSONObject)

object ActionParser {
    @JvmStatic
    fun fromJson(json: JSONObject?): InAppAction? = json?.let { InAppAction(it.optString("type"), it) }
}
