package analytics

import android.util.Log
import app.event.ErrorType
import app.event.EventSource
import app.event.LogType
import app.event.PriradorTrackEvent
import app.prirador.auth.PriradorSdk

/**
 * The login SDK's telemetry: each event becomes a PriradorTrackEvent handed to the event queue
 * (be.prirador.PriradorSdk sets the sink when it starts; before that events are only logged in
 * debug). The SDK's classes call it under several names and parameter spellings, all taken here.
 */
object Analytics {
    @Volatile
    var sink: ((PriradorTrackEvent) -> Unit)? = null

    fun logEvent(
        name: String? = null,
        source: EventSource? = null,
        type: LogType? = null,
        url: String? = null,
        payload: Map<String, Any?>? = null,
        client_id: String? = null,
        client_token: String? = null,
        eventName: String? = null,
        tag: EventSource? = null,
        token: String? = null,
        clientId: String? = null,
        eventParams: Map<String, Any?>? = null,
        configId: String? = null,
        timestamp: Long? = null,
        statusCode: Int? = null,
        data: Map<String, Any?>? = null,
        errorCode: String? = null,
        clientToken: String? = null,
        logType: LogType? = null,
        endpoint: String? = null,
        requestId: String? = null,
        code: Any? = null,
        extras: Map<String, Any?>? = null,
        customerId: String? = null,
        appId: String? = null,
        event: String? = null,
        eventCategory: EventSource? = null,
        params: Map<String, Any?>? = null,
        versionName: String? = null,
        platform: String? = null,
        severityParam: String? = null,
        errorType: ErrorType? = null,
        errorSubType: ErrorType? = null,
    ) {
        val details = buildMap<String, Any> {
            listOf(payload, eventParams, data, extras, params).forEach { map ->
                map?.forEach { (k, v) -> if (v != null) put(k, v) }
            }
            configId?.let { put("configId", it) }
            timestamp?.let { put("timestamp", it) }
            customerId?.let { put("customerId", it) }
            appId?.let { put("appId", it) }
            versionName?.takeIf { it.isNotEmpty() }?.let { put("versionName", it) }
            platform?.takeIf { it.isNotEmpty() }?.let { put("platform", it) }
            severityParam?.let { put("severity", it) }
            errorType?.let { put("errorType", it.name) }
            errorSubType?.let { put("errorSubType", it.name) }
        }
        dispatch(
            PriradorTrackEvent(
                eventType = source ?: tag ?: eventCategory ?: EventSource.SDK,
                action = type ?: logType ?: LogType.RESPONSE,
                eventName = name ?: eventName ?: event ?: "",
                url = url ?: endpoint,
                statusCode = statusCode ?: (code as? Int) ?: (code as? String)?.toIntOrNull(),
                data = details.ifEmpty { null },
                requestId = requestId,
                errorCode = errorCode ?: (code as? String),
                token = token ?: client_token ?: clientToken,
                asId = clientId ?: client_id
            )
        )
    }

    fun logApiResponse(
        type: LogType,
        source: EventSource,
        statusCode: Int,
        eventName: String,
        endpoint: String,
        requestId: String?,
        errorCode: String?,
        clientToken: String,
        clientId: String,
        data: Map<String, Any>?
    ) = logEvent(
        eventName = eventName, source = source, type = type, statusCode = statusCode, endpoint = endpoint,
        requestId = requestId, errorCode = errorCode, clientToken = clientToken, clientId = clientId, data = data
    )

    fun sendEvent(
        name: String,
        source: EventSource,
        type: LogType,
        log: String? = null,
        extra: Map<String, Any?>? = null,
        eventOrigin: String? = null,
        eventContext: String? = null,
        eventParams: Map<String, Any?>? = null,
        requestId: String? = null,
        appId: String? = null,
    ) = logEvent(
        name, source, type, data = extra, eventParams = eventParams, requestId = requestId, appId = appId,
        params = buildMap {
            log?.let { put("log", it) }
            eventOrigin?.let { put("eventOrigin", it) }
            eventContext?.let { put("eventContext", it) }
        }
    )

    private fun dispatch(event: PriradorTrackEvent) {
        if (PriradorSdk.isDebug) Log.d("PriradorV2", "event ${event.eventName}: ${event.data}")
        sink?.invoke(event)
    }
}

/** The login SDK's telemetry under the name its manager uses. */
typealias EventDatabaseHelper = Analytics

/** Logs an SDK event with no details. */
fun logEvent(name: String, source: logging.LogSource, type: LogType) {
    Analytics.logEvent(name, EventSource.valueOf(source.name), type)
}
