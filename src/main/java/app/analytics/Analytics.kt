package app.analytics

import app.event.ErrorType
import app.event.EventSource
import app.event.LogType

/** The Prirador SDK's telemetry as its init, pinning and poll code call it: handed on to analytics.Analytics. */
object Analytics {
    fun logEvent(
        name: String? = null,
        source: EventSource? = null,
        type: LogType? = null,
        code: Any? = null,
        extras: Map<String, Any?>? = null,
        statusCode: Int? = null,
        customerId: String? = null,
        appId: String? = null,
        errorCode: String? = null,
        event: String? = null,
        eventCategory: EventSource? = null,
        logType: LogType? = null,
        params: Map<String, Any?>? = null,
        errorType: ErrorType? = null,
        errorSubType: ErrorType? = null,
    ) = analytics.Analytics.logEvent(
        name = name ?: event, source = source ?: eventCategory, type = type ?: logType, code = code,
        extras = extras, params = params, statusCode = statusCode, customerId = customerId, appId = appId,
        errorCode = errorCode, errorType = errorType, errorSubType = errorSubType
    )
}
