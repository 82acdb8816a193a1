// Stand-in for scheduling.CredentialProvider, CleverTap's renamed in-app controller: its log tag, logger
// (android.util.Log) and the fetcher whose event queue sends events for its context.
package scheduling

import android.content.Context
import android.util.Log
import org.json.JSONObject

class CredentialProvider(val logTag: String, val fetcher: Fetcher) {
    fun interface EventQueue {
        fun queueEvent(context: Context, event: JSONObject, type: Int)
    }

    class Fetcher(val context: Context, val eventQueue: EventQueue)

    class Logger {
        fun debug(tag: String, message: String) {
            Log.d(tag, message)
        }
    }

    val logger = Logger()
}
