package app.prirador.auth

import app.onetap.response.IntentRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the request to the SDK together with the manager's response callback.
 */
class ProcessRunner(private val `$request`: IntentRequest,
                    private val `this$0`: AuthV2Manager) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val otpFlow = `this$0`.currentResponseCallback()
        // Cleared before processRequest runs, so it stays false even if processRequest throws.
        AuthSdk.initInProgress = false
        AuthSdk.processRequest(`$request`, otpFlow)
    }
}
