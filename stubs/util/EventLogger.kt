// Stand-in for util.EventLogger, the Prirador SDK's event log call with its defaults (renamed): keeps each event with its
// ids and writes it to android.util.Log.
package util

import android.util.Log
import app.event.EventSource
import tracking.EventType

object EventLogger {
    @JvmField val events: MutableList<Map<String, Any?>> = java.util.Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun logEvent(
        name: String, source: EventSource, type: EventType, params: Map<String, Any?>?, errorMsg: Any?,
        errorCode: String?, sourceInfo: Any?, clientInfo: Any?, traceId: String?, sessionId: String?, mask: Int
    ) {
        val event = mapOf("event" to name, "source" to source.name, "type" to type.name, "params" to params,
            "errorMsg" to errorMsg, "errorCode" to errorCode, "traceId" to traceId, "sessionId" to sessionId)
        events.add(event)
        Log.i("PriradorEvent", event.toString())
    }
}
