/*
 * Starts transaction-status polling with the given timer settings; its result, null on timeout,
 * goes to PollTimeoutJob or PollResultWatcher.
 */
package app.auth

import android.util.Log
import app.prirador.auth.PriradorSdk
import com.prirador.v2.android.sdk.network.model.TimerSettings

class SnaStatusPoller(
    private val repository: TransactionStatusProcessor,

    private val settings: TimerSettings
) {

    suspend fun poll(): PollOutcome? {
        if (PriradorSdk.isDebug) Log.d("PriradorV2", "polling sna status is in progress")
        return repository.pollTransactionStatus(settings)
    }
}
