/*
 * Runs the SNA request and transaction-status polling at the same time in the given scope and
 * returns the path that completes first. Both jobs share one TransactionStatusProcessor. select
 * hands the finished job to PollTimeoutJob or PollResultWatcher, which cancel or await the other
 * job and fall back to a lapse report.
 */
package app.auth

import analytics.Analytics
import app.event.EventSource
import app.event.LogType
import app.prirador.auth.PriradorSdk
import com.prirador.v2.android.sdk.network.model.TimerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.selects.select
import prirador.network.AuthTypeFilter

class SnaFlowLauncher(
    private val scope: CoroutineScope,

    private val url: String,

    private val repository: TransactionStatusProcessor,

    private val authType: AuthTypeFilter?,

    private val settings: TimerSettings
) {

    suspend fun launch(): PollOutcome? {
        Analytics.logEvent("sna_status_check_started", EventSource.SDK, LogType.REQUEST,
            payload = mapOf("isMfaEnabled" to PriradorSdk.isInitInProgress),
            client_id = PriradorSdk.clientId,
            client_token = PriradorSdk.clientToken
        )

        val apiJob = scope.async {
            SnaRequestSender(url, repository, authType).send()
        }
        val pollJob = scope.async {
            SnaStatusPoller(repository, settings).poll()
        }

        // select resumes with the first clause whose deferred completes, and the other job keeps
        // running until the chosen handler cancels or awaits it.
        return select<PollOutcome?> {
            pollJob.onAwait {
                PollTimeoutJob(apiJob, pollJob, repository).run()
            }
            apiJob.onAwait { result ->
                PollResultWatcher(pollJob, repository).watch(result)
            }
        }
    }
}
