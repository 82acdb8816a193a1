/*
 * Handles the case where polling finishes first by cancelling the other job and awaiting the
 * polling result; a null result becomes a polling-timeout lapse report, whose outcome is returned
 * instead.
 */
package app.auth

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import util.CollectionSearch

class PollTimeoutJob(
    private val pollingJob: Job,
    private val timeoutJob: Deferred<PollOutcome?>,
    private val repository: TransactionStatusProcessor
) {

    suspend fun run(): PollOutcome? {
        pollingJob.cancel()
        val outcome = timeoutJob.await()
        if (outcome != null) return outcome

        val lapseMeta = CollectionSearch.jsonOf(
            "cause",
            "sdk_polling_timeout",
            "brief",
            "Transaction could not be polled anymore."
        )
        return repository.sendLapseCheck(lapseMeta)
    }
}
