/*
 * Starts a provider sign-in through the manager for each auth request the flow emits, one at a
 * time in emission order.
 */
package app.prirador.auth

import app.onetap.response.AuthRequest
import app.onetap.response.PriradorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Starts each provider sign-in the intent asks for. */
class CollectResponsesCoroutine(
    private val requests: Flow<AuthRequest>,
    private val manager: PriradorV2Manager,
    private val callback: (PriradorResponse) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until the request flow completes, and the next request is not collected until
        // the current start call returns.
        requests.collect { ExternalAuthStarter.start(it, manager) }
    }
}
