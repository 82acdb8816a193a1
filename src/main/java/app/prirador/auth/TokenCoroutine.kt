package app.prirador.auth

import app.onetap.response.TokenAsIdUIdAndTimerSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the intent's token, asId and uid as the transaction's: later requests and events carry
 * them.
 */
class TokenCoroutine(
    private val settings: TokenAsIdUIdAndTimerSettings,
    private val onSuccess: ResponseCallback,
    private val onFailure: ResponseCallback
) {
    suspend fun run(scope: CoroutineScope) {
        settings.token?.let { PriradorSdk.clientToken = it }
        settings.asId?.let { PriradorSdk.clientId = it }
        settings.uid?.takeIf { it.isNotBlank() }?.let { PriradorSdk.onFetchUId(it) }
    }
}
