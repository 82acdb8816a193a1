package app.analytics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.event.ErrorType
import app.event.EventSource
import app.event.LogType
import com.clevertap.android.sdk.CleverTapInstanceConfig

/**
 * The Prirador SDK's telemetry: each event is written to the log with its parameters. The same name carries
 * CleverTap's API statics that its merged tasks call: the account id, and push intents queued until flushed.
 */
object Analytics {
    private val queued = ArrayList<Bundle>()

    @JvmStatic
    fun getAccountId(config: CleverTapInstanceConfig): String = config.a

    @JvmStatic
    fun processIntent(context: Context, intent: Intent) {
        synchronized(queued) { queued.add(intent.extras ?: Bundle()) }
    }

    /** Hands the queued push intents to the log, oldest first. */
    @JvmStatic
    fun flushQueue(context: Context) {
        val pending = synchronized(queued) { ArrayList(queued).also { queued.clear() } }
        for (extras in pending) Log.i("CleverTap", "push intent " + extras.keySet().sorted())
    }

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
        name = name, source = source, type = type, code = code, extras = extras, statusCode = statusCode,
        customerId = customerId, appId = appId, errorCode = errorCode, event = event, eventCategory = eventCategory,
        logType = logType, params = params, errorType = errorType, errorSubType = errorSubType
    )
}
