package app.analytics

import app.event.EventSource
import app.event.LogType

/** Reports an SDK failure as an sdk_exception event. */
object ErrorReporter {
    fun report(where: String, error: Exception) {
        analytics.Analytics.logEvent(
            "sdk_exception", EventSource.SDK, LogType.RESPONSE,
            eventParams = mapOf("where" to where, "message" to (error.message ?: error.javaClass.name))
        )
    }
}
