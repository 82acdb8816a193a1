/*
 * Logs the start of the SNA call and makes it through the processor's client, returning the
 * ApiResponse that PollResultWatcher inspects for lapse metadata.
 */
package app.auth

import analytics.Analytics
import android.util.Log
import app.event.EventSource
import app.event.LogType
import app.prirador.auth.PriradorSdk
import device.ApiResponse
import prirador.network.AuthTypeFilter

class SnaRequestSender(
    private val url: String,
    private val repository: TransactionStatusProcessor,

    private val authType: AuthTypeFilter?
) {

    suspend fun send(): ApiResponse {
        if (PriradorSdk.isDebug) Log.d("PriradorV2", "sna api is in progress")
        Analytics.logEvent("sna_started", EventSource.SDK, LogType.REQUEST, url, client_id = PriradorSdk.clientId, client_token = PriradorSdk.clientToken)
        // A null auth type filter falls back to AuthTypeFilter.ALL.
        return repository.userAuthApiRepository.requestSafely(url, authType ?: AuthTypeFilter.ALL)
    }
}
