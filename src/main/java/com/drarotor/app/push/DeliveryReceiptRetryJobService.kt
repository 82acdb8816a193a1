/*
 * Runs the drain in a coroutine on the IO dispatcher and returns true from onStartJob, so the
 * system keeps the job open until jobFinished is called. onStopJob cancels that coroutine and asks
 * for a reschedule. The isActive checks stop a cancelled coroutine from calling jobFinished on a
 * job the system has already stopped.
 */
package com.drarotor.app.push

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * JobService that drains pending delivery receipts.
 *
 * Asks to be rescheduled when the receipts could not all be drained or the retry failed.
 */
class DeliveryReceiptRetryJobService : JobService() {

    private var activeJob: Job? = null

    override fun onStartJob(params: JobParameters): Boolean {
        activeJob = CoroutineScope(Dispatchers.IO).launch {
            var needsReschedule = false
            try {
                val service = DeliveryReceiptService.getInstance(applicationContext)
                // drainPending returning false means some receipts are still pending, so the job
                // asks to run again.
                needsReschedule = !service.drainPending()
            } catch (e: CancellationException) {
                // Cancellation comes from onStopJob, which has already answered the system, so
                // jobFinished is skipped.
                return@launch
            } catch (e: Exception) {
                Log.e("DeliveryReceiptRetry", "Receipt retry failed", e)
                if (isActive) {
                    jobFinished(params, true)
                }
                return@launch
            }
            if (isActive) {
                jobFinished(params, needsReschedule)
            }
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        activeJob?.cancel()
        activeJob = null
        return true
    }
}
