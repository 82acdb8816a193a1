// Stand-in for CleverTap's state response handler (renamed): processState() of a response.
package responses

import android.content.Context
import org.json.JSONObject

class StateHandler : ResponseHandler() {
    fun processState(response: JSONObject?, context: Context, limited: Boolean) {
        processed.add(response)
    }
}
