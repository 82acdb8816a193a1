package app.prirador.auth

import app.onetap.response.PriradorResponse
import kotlinx.coroutines.flow.FlowCollector

/** Delivers each status-poll response to the current manager. */
object ResumeCollector : FlowCollector<PriradorResponse?> {
    override suspend fun emit(value: PriradorResponse?) {
        if (value != null) PriradorSdk.session?.sendResponse(value)
    }
}
