package stats

import app.analytics.Analytics
import app.event.EventSource
import events.EventType
import tracking.TrackingContext

/** Reports an SDK stat as a telemetry event, with who sent it and the error it carries. */
object StatsReporter {
    fun sendStats(
        name: String,
        source: EventSource,
        type: EventType,
        sourceInfo: Map<String, Any?> = TrackingContext.sourceInfo,
        clientInfo: Map<String, Any?> = TrackingContext.clientInfo,
        errorMsg: Map<String, String>? = null,
        errorCode: String? = null,
    ) {
        Analytics.logEvent(
            event = name,
            eventCategory = source,
            logType = type,
            params = mapOf("sourceInfo" to sourceInfo, "clientInfo" to clientInfo) + errorMsg.orEmpty(),
            code = errorCode,
        )
    }
}
