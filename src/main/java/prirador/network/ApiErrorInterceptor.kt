/*
 * Reports failed HTTP exchanges to analytics. intercept runs the rest of the chain, and
 * logApiError sends one event with the path, method, status and x-request-id header. Each event
 * also carries the client id and token from SdkState.
 */
package prirador.network

import analytics.Analytics
import auth.SdkState
import app.event.EventSource
import app.event.LogType
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

/**
 * OkHttp [Interceptor] that fires an `api_response_error` analytics event for any
 * non-2xx HTTP response **and** for any exception thrown during the request.
 */
internal class ApiErrorInterceptor : Interceptor {

    /**
     * Client id and token are read from SdkState at call time, so each event carries the values
     * current when the failure happens.
     */
    private fun logApiError(request: Request, statusCode: Int?, requestId: String?) {
        Analytics.logEvent(
            eventName = "api_response_error",
            source = EventSource.SDK_TO_PRIRADOR,
            logType = LogType.RESPONSE,
            endpoint = request.url.encodedPath,
            statusCode = statusCode,
            data = mapOf("method" to request.method),
            requestId = requestId,
            clientId = SdkState.getClientId(),
            clientToken = SdkState.getClientToken()
        )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val chain = chain as RealInterceptorChain
        val response: Response
        val isSuccessful: Boolean
        // A thrown exception, such as a network IOException, is logged with no status or request
        // id, then rethrown unchanged so callers still see it.
        try {
            response = chain.proceed(chain.request())
            isSuccessful = response.isSuccessful
        } catch (e: Exception) {
            logApiError(chain.request(), statusCode = null, requestId = null)
            throw e
        }
        val statusCode = response.code

        // A 2xx response passes untouched. A 404, for example, falls through, is logged with code
        // 404, and is still returned to the caller as a normal response.
        if (isSuccessful && statusCode in 200..299) return response

        // If logging the error throws, a second event with no status is attempted and that
        // exception propagates instead of the response.
        return try {
            logApiError(chain.request(), statusCode = statusCode, requestId = response.header("x-request-id"))
            response
        } catch (e: Exception) {
            logApiError(chain.request(), statusCode = null, requestId = null)
            throw e
        }
    }
}
