// Stand-in for CleverTap's response handler base (renamed): enabled, and process() of a response.
package responses

import android.content.Context
import org.json.JSONObject

open class ResponseHandler {
    @JvmField
    var enabled: Boolean = true
    val processed = ArrayList<JSONObject?>()

    open fun process(response: JSONObject?, body: String, context: Context) {
        if (enabled) processed.add(response)
    }
}
