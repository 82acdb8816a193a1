package app.data

import app.auth.PollOutcome
import app.auth.SnaFlowLauncher
import app.auth.TransactionStatusPoller
import app.auth.TransactionStatusProcessor
import com.prirador.v2.android.sdk.network.model.TimerSettings
import kotlinx.coroutines.CoroutineScope
import prirador.network.AuthTypeFilter

/** Runs silent network auth on the verification URL and gives its outcome (no responses when none came). */
class StatusPollCoroutine(
    private val url: String,
    private val poller: TransactionStatusPoller,
    private val filter: AuthTypeFilter?,
    private val timerSettings: TimerSettings
) {
    suspend fun run(scope: CoroutineScope): PollOutcome =
        SnaFlowLauncher(scope, url, TransactionStatusProcessor(poller.repository), filter, timerSettings).launch()
            ?: PollOutcome(null, emptyArray())
}
