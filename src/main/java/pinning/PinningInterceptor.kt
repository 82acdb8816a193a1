/*
 * Checks the peer certificates of the connection's existing handshake against the current pinner,
 * then passes the request on. On a pin mismatch it asks SslPinManager, under its mutex, for one
 * refetch; once refreshed is set, later mismatches rethrow. The outcome is logged, then the check
 * reruns on the new snapshot or the original exception is thrown.
 */
package pinning

import app.analytics.Analytics
import app.event.EventSource
import app.event.LogType
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class PinningInterceptor(private val sslManager: SslPinManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val request = realChain.request()
        val connection = realChain.connection()
        // A null connection or handshake skips the pin check and the request simply proceeds.
        val handshake = connection?.handshake()
        val snapshot = this.sslManager.pinStore.snapshot

        if (handshake != null) {
            try {
                val certificates = handshake.peerCertificates
                // The AtomicReference is read with get() here and again at the retry, so pins
                // stored by fetchPins in between are used.
                snapshot.get().inner.check(request.url.host, certificates)
            } catch (e: SSLPeerUnverifiedException) {
                // Without verified pins in place, no refetch is tried and the mismatch is
                // rethrown.
                if (!this.sslManager.pinsValid) throw e
                // Refetch the pins at most once, then check again with the new pins
                val refreshDecision =
                    runBlocking {
                        // The mutex serializes failing requests, so only the first fetches; the
                        // rest see refreshed and fail closed.
                        sslManager.mutex.withLock {
                            if (this@PinningInterceptor.sslManager.refreshed) {
                                return@withLock RefreshAction.FAIL_CLOSED
                            }
                            // A failed fetch leaves pinsValid false, so later mismatches are
                            // rethrown at the pinsValid check without taking the lock.
                            this@PinningInterceptor.sslManager.pinsValid = this@PinningInterceptor.sslManager.fetchPins()
                            this@PinningInterceptor.sslManager.refreshed = true
                            if (this@PinningInterceptor.sslManager.pinsValid) {
                                return@withLock RefreshAction.RETRY_WITH_NEW_PINS
                            }
                            return@withLock RefreshAction.FAIL_CLOSED
                        }
                    }
                val extraParam: MutableMap<String, Any> = mutableMapOf<String, Any>("host" to request.url.host)
                val sslMap =
                    mapOf(
                        "sslDone" to true,
                        "refreshAction" to refreshDecision.name
                    )
                extraParam += sslMap
                Analytics.logEvent(
                    event = "sdk_pin_validation_failed_refreshing_pin",
                    eventCategory = EventSource.SDK,
                    logType = LogType.RESPONSE,
                    params = extraParam,
                    code = "5004",
                )
                when (refreshDecision) {
                    // If the new pins still don't match, check throws SSLPeerUnverifiedException
                    // out of intercept.
                    RefreshAction.RETRY_WITH_NEW_PINS -> snapshot.get().inner.check(request.url.host, handshake.peerCertificates)
                    RefreshAction.FAIL_CLOSED -> throw e
                }
            }
        }
        return chain.proceed(request)
    }
}
