package app.prirador.auth

import app.onetap.response.PriradorResponse
import kotlinx.coroutines.CoroutineScope

/** Delivers a Truecaller verification result to the app. */
class DeliverResponseCoroutine(private val manager: PriradorV2Manager, private val response: PriradorResponse) {
    suspend fun run(scope: CoroutineScope) {
        manager.sendResponse(response)
    }
}
