/*
 * Holds process-wide Play Integrity state shared with CallbackDispatcher. prepare starts provider
 * preparation, the dispatcher's listeners set tokenProvider or initError and complete
 * initDeferred, and requestToken waits on that deferred before requesting a token bound to a fresh
 * random nonce. initDeferred is created once and never replaced, so after its first completion
 * later awaits return at once.
 */
package app.prirador.auth

import app.analytics.Analytics
import app.event.EventSource
import app.event.LogType
import com.google.android.play.core.integrity.StandardIntegrityManager
import java.util.UUID
import kotlin.Pair
import kotlinx.coroutines.CompletableDeferred
import app.onetap.response.PlayIntegrityToken
import integrity.TokenRequestOptions

object IntegrityTokenRequester {
    @JvmField
    var integrityManager: StandardIntegrityManager? = null

    @Volatile
    @JvmField
    var tokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider? = null
    @Volatile
    @JvmField
    var tokenReady: Boolean = false
    @Volatile
    @JvmField
    var initError: Exception? = null
    @JvmField
    val initDeferred: CompletableDeferred<Boolean> = CompletableDeferred()

    /**
     * Starts Play Integrity for the cloud project: intent requests then wait for it and attach a
     * token. CallbackDispatcher's listeners complete the start.
     */
    fun prepare(manager: StandardIntegrityManager, cloudProjectNumber: Long) {
        integrityManager = manager
        // tokenReady turns true as soon as preparation starts, before it succeeds or fails.
        tokenReady = true
        manager.prepareIntegrityToken(
            StandardIntegrityManager.PrepareIntegrityTokenRequest.builder().setCloudProjectNumber(cloudProjectNumber).build()
        ).addOnSuccessListener(CallbackDispatcher(0)).addOnFailureListener(CallbackDispatcher(0))
    }

    suspend fun requestToken(params: TokenRequestOptions): Result<PlayIntegrityToken> {
        // Without a provider the call suspends until setup completes and logs the wait in
        // milliseconds. If the provider is still missing, it returns a failure carrying initError
        // or a generic exception.
        if (tokenProvider == null) {
            val waitStart = System.currentTimeMillis()
            initDeferred.await()
            val diff = System.currentTimeMillis() - waitStart
            Analytics.logEvent(
                "play_integrity_waiting_success", source = EventSource.SDK, type = LogType.RESPONSE,
                extras = mapOf(Pair("lapseTime", diff)),
                statusCode = 200,
                customerId = SdkConstants.customerId,
                appId = SdkConstants.appId
            )
            if (tokenProvider == null) {
                return Result.failure(initError ?: Exception("Failed to initialize or Initialize never called!"))
            }
        }
        // Each call gets its own deferred and nonce; the nonce is sent as the request hash and
        // returned together with the token.
        val deferred = CompletableDeferred<Result<PlayIntegrityToken>>()
        val nonce = UUID.randomUUID().toString()

        val tokenTask = tokenProvider!!
            .request(
                StandardIntegrityManager.StandardIntegrityTokenRequest
                    .builder()
                    .setRequestHash(nonce)
                    .build()
            )

        tokenTask.addOnSuccessListener { response -> deferred.complete(Result.success(PlayIntegrityToken(response.token(), nonce))) }
            .addOnFailureListener { exception -> deferred.complete(Result.failure(exception)) }

        return deferred.await()

    }
}
