/*
 * Collects the session's response flow by running CollectResponsesCoroutine inside coroutineScope,
 * so run suspends until that collection and any children it launches finish.
 */
package app.prirador.auth

import app.data.AuthSession
import app.model.AuthResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class StartFlowCoroutine(
    private val owner: PriradorV2Manager,
    private val request: AuthSession,
    private val callback: (response: AuthResponse) -> Unit

) {
    suspend fun run(scope: CoroutineScope){
        val responseFlow = request.responseFlow
        coroutineScope { CollectResponsesCoroutine(responseFlow, owner, callback).run(this) }
    }
}
