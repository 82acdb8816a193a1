package app.prirador.auth

import app.auth.PostIntentUseCaseResponse
import app.model.AuthRequest
import app.onetap.response.PriradorResponse
import kotlinx.coroutines.CoroutineScope

/** Runs the flows of the intent posted again after a passkey was not given. */
class HandleSessionCoroutine(
    private val onResponse: (PriradorResponse) -> Unit,
    private val onStatus: (String) -> Unit,
    private val request: AuthRequest,
    private val manager: PriradorV2Manager,
    private val session: PostIntentUseCaseResponse
) {
    suspend fun run(scope: CoroutineScope) {
        scope.priradorAuthCoroutine(onResponse, onResponse, request, manager, session)
    }
}
