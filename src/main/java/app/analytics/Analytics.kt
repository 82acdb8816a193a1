package app.analytics

import android.util.Log
import app.event.ErrorType
import app.event.EventSource
import app.event.LogType

/** The Prirador SDK's telemetry: each event is written to the log with its parameters. */
object Analytics {
    fun logEvent(
        event: String,
        eventCategory: EventSource,
        logType: LogType,
        params: Map<String, Any?>,
        code: String? = null,
        errorType: ErrorType? = null,
        errorSubType: ErrorType? = null,
    ) {
        Log.i("PriradorV2", "$event $eventCategory $logType code=$code $errorType/$errorSubType $params")
    }
}
