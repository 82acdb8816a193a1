package prirador.network

import android.util.Log
import auth.SdkState
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.connection.RealCall
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * OkHttp [Interceptor] that ensures only one in-flight request per URL exists at any time.
 * When a new request arrives for a URL that already has an active call,
 * the previous call is cancelled and the new one proceeds.
 */
internal class DuplicateCallInterceptor : Interceptor {
    /**
     * Keyed on the full URL including the query, so the same path with different parameters counts
     * as a different endpoint.
     */
    private val callsByEndpoint = ConcurrentHashMap<String, Call>()

    override fun intercept(chain: Interceptor.Chain): Response {
        val chain = chain as RealInterceptorChain
        val request = chain.request()
        val endpoint = request.url.toString()
        val existingCall = callsByEndpoint[endpoint]

        // Cancelling the older call makes its proceed fail with an IOException, which that call
        // reports as CallCancelledException.
        if (existingCall != null) {
            existingCall.cancel()
            val message = "Cancelling request for endpoint: $endpoint"
            if (SdkState.isDebug()) Log.d("AuthSdkV2", message)
            callsByEndpoint.remove(endpoint)
        }

        val currentCall = chain.call() as RealCall
        callsByEndpoint[endpoint] = currentCall

        return try {
            val response = chain.proceed(request)
            // A newer call took this URL while this one was in flight, so the response is closed
            // and dropped.
            if (callsByEndpoint[endpoint] != currentCall) {
                response.close()
                throw CallCancelledException()
            }
            response
        } catch (e: IOException) {
            if (currentCall.isCanceled()) throw CallCancelledException()
            throw e
        } finally {
            // The entry is removed only while this call still owns it, so an older call finishing
            // never evicts a newer one.
            callsByEndpoint.remove(endpoint, currentCall)
        }
    }
}
