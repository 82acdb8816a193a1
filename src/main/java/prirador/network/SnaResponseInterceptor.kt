package prirador.network

import analytics.Analytics
import auth.SdkState
import app.event.EventSource
import app.event.LogType
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import org.json.JSONObject

/**
 * OkHttp [Interceptor] that fires an `sna_response` analytics event with the parsed
 * response body for every response that is not a redirect (3xx).
 *
 * A body that is not valid JSON is reported under `unParcellableResponse`.
 */
internal class SnaResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val chain = chain as RealInterceptorChain
        val request = chain.proceed(chain.request())
        val statusCode = request.code
        // Redirects are handed back without a body read or an analytics event.
        if (statusCode in 300..399) {
            return request
        }

        var data: Map<String, Any>? = null
        try {
            // Any failure reading the body is swallowed and leaves data null, so the event is
            // still sent, only without a payload.
            // A peeked copy, so the caller still gets the whole body.
            val body = request.peekBody(Long.MAX_VALUE).string()
            if (!body.isBlank()) {
                try {
                    val json = JSONObject(body)
                    val result = buildMap<String, Any> {
                        for (key in json.keys()) {
                            val value = json.opt(key) ?: ""
                            put(key, value)
                        }
                    }
                    // An empty JSON object also leaves data null.
                    if (result.isNotEmpty()) data = result
                } catch (e: Exception) {
                    // A non-blank body that is not a JSON object is sent verbatim; a blank body
                    // leaves data null.
                    data = mapOf("unParcellableResponse" to body)
                }
            }
        } catch (e: Exception) {
        }

        Analytics.logEvent(
            eventName = "sna_response",
            source = EventSource.SDK,
            logType = LogType.RESPONSE,
            statusCode = statusCode,
            data = data,
            clientId = SdkState.getClientId(),
            clientToken = SdkState.getClientToken()
        )

        return request
    }
}
