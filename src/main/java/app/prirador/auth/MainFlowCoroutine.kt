/*
 * Runs the main sign-in flow. A successful status check for the session reports its optional
 * status text, sends the stored response and ends. Otherwise one-tap is initiated with the default
 * identifier or the formatted phone number, auto-read starts on the main thread, and session
 * handling runs last.
 */
package app.prirador.auth

import app.data.AuthSession
import app.model.AuthRequest
import app.model.AuthResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class MainFlowCoroutine(
    private val onStatus: (status: String) -> Unit,
    private val onResponse: (response: AuthResponse) -> Unit,
    private val request: AuthRequest,
    private val owner: PriradorV2Manager,
    private val session: AuthSession
) {
    suspend fun run(coroutineScope: CoroutineScope){
        val n = owner.oneTapHandler

        val userResult = owner.authRepository.checkStatus(session.identifier)

        if (userResult.isSuccess) {
            val pair = userResult.getOrNull()!!
            pair.second?.let {
                onStatus(it)
            }
            owner.sendResponse(pair.first)
            return
        }

        val result = if (request.phoneInput == null) {
            n.initiate(request, SdkConstants.defaultIdentifier, true)
        } else {
            request.phoneInput!!.used = true
            val phone: String =
                request.phoneInput!!.phoneNumber.format()

            n.initiate(request, phone, true)
        }

        withContext(Dispatchers.Main) { InitContextCoroutine(owner).run(this) }
        // supervisorScope waits for HandleSessionCoroutine's children, and one child's failure
        // does not cancel the others.
        supervisorScope { HandleSessionCoroutine(onResponse, onStatus, request, owner, result).run(this) }
    }
}
