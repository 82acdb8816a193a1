/*
 * Decides the outcome when the SNA request finishes before polling. Lapse metadata on the response
 * stops polling and is reported at once. Otherwise the polling result is awaited, and a null
 * result is reported as a polling timeout.
 */
package app.auth

import device.ApiResponse
import kotlinx.coroutines.Deferred
import util.CollectionSearch

class PollResultWatcher(
    private val job: Deferred<PollOutcome?>,
    private val repository: TransactionStatusProcessor
) {


    suspend fun watch(result: ApiResponse): PollOutcome? {
        val meta = result.lapseMeta
        if (meta != null) {
            job.cancel()
            return repository.sendLapseCheck(meta)
        }

        // Suspends until polling ends, and null means the poll window ran out without a SUCCESS or
        // FAILED status.
        val poll = job.await()
        if (poll != null) return poll
        val lapseMeta = CollectionSearch.jsonOf(
            "cause",
            "sdk_polling_timeout",
            "brief",
            "Transaction could not be polled anymore."
        )
        return repository.sendLapseCheck(lapseMeta)
    }
}
