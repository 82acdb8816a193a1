package prirador.network

import analytics.Analytics
import auth.SdkState
import endpoints.EndpointNames
import app.event.EventSource
import app.event.LogType
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import okio.Buffer
import org.json.JSONObject
import java.nio.charset.StandardCharsets

/**
 * OkHttp interceptor that emits one [LogType.REQUEST] and one [LogType.RESPONSE]
 * analytics entry for the HTTP calls routed through it.
 *
 * Body reading:
 * - GET  → reads query parameters from the URL.
 * - POST → buffers and reads the raw request body.
 *
 * Success/failure detection:
 * - 2xx → emits success RESPONSE (no error fields).
 * - non-2xx → parses the response body for an optional "errorCode" field and
 *   forwards it as the analytics errorCode.
 *
 * Transaction-status polling endpoints get no REQUEST entry and no RESPONSE entry on 2xx.
 */
internal class NetworkLogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val chain = chain as RealInterceptorChain
        val request = chain.request()
        val url = request.url
        val method = request.method
        val path = url.encodedPath

        // Matching is by substring, so these paths with any trailing state segment count as
        // polling.
        val isPollingStatus = path.contains("/v3/lp/user/transaction/status") ||
                path.contains("/v3/lp/user/transaction/silent-auth-status") ||
                path.contains("/v3/lp/user/transaction/mfa-sna-status")

        var requestData: Map<String, Any>? = null
        // Polling calls send no REQUEST event. Otherwise it is logged before the call, so it is
        // sent even when proceed later throws.
        if (!isPollingStatus) {
            requestData = when {
                method.equals("GET", ignoreCase = true) -> {
                    // Each name maps to its first value, and a name without a value maps to an
                    // empty string. A URL with no query gives null.
                    url.queryParameterNames
                        .associateWith { url.queryParameter(it) ?: "" }
                        .takeIf { it.isNotEmpty() }
                }
                method.equals("POST", ignoreCase = true) -> {
                    // A body that cannot be read or is not a JSON object gives null data; the
                    // REQUEST event is still sent.
                    request.body?.let { body ->
                        try {
                            val sink = Buffer()
                            body.writeTo(sink)
                            val json = JSONObject(sink.readString(StandardCharsets.UTF_8))
                            buildMap<String, Any> {
                                for (key in json.keys()) {
                                    val value = json.opt(key) ?: ""
                                    put(key, value)
                                }
                            }.takeIf { it.isNotEmpty() }
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
                else -> null
            }

            Analytics.logEvent(
                eventName = EndpointNames.toLogName(path),
                source = EventSource.SDK_TO_PRIRADOR,
                logType = LogType.REQUEST,
                endpoint = path,
                data = requestData,
                clientToken = SdkState.getClientToken(),
                clientId = SdkState.getClientId()
            )
        }

        // Exceptions from the chain are not caught here, so no RESPONSE event is sent for them.
        val response = chain.proceed(request)
        val statusCode = response.code

        // For polling endpoints only failures are logged.
        if (isPollingStatus && response.isSuccessful) return response

        val errorCode: String?
        val responseData: Map<String, Any>?

        if (response.isSuccessful) {
            errorCode = null
            responseData = null
        } else {
            try {
                // Only non-2xx responses have their body read here; a peeked copy, so the caller
                // still gets the whole error body.
                val body = response.peekBody(Long.MAX_VALUE).string()
                val json = JSONObject(body)
                // optString returns "" for a missing key, so a missing or blank errorCode becomes
                // null.
                errorCode = json.optString("errorCode").takeIf { !it.isBlank() }
                responseData = buildMap<String, Any> {
                    for (key in json.keys()) {
                        val value = json.opt(key) ?: ""
                        put(key, value)
                    }
                }.takeIf { it.isNotEmpty() }
            } catch (_: Exception) {
                // A body that is not a JSON object still gets a RESPONSE event, but without
                // request id, error code or data.
                Analytics.logApiResponse(LogType.RESPONSE, EventSource.SDK_TO_PRIRADOR, statusCode, EndpointNames.toLogName(path), path, null, null, SdkState.getClientToken(), SdkState.getClientId(), null)
                return response
            }
        }

        Analytics.logApiResponse(LogType.RESPONSE, EventSource.SDK_TO_PRIRADOR, statusCode, EndpointNames.toLogName(path), path, response.header("x-request-id"), errorCode, SdkState.getClientToken(), SdkState.getClientId(), responseData)

        return response
    }
}
