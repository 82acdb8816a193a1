// Stand-in for jobscheduler.JobSchedulerHelper, WorkManager's renamed SystemJobScheduler helpers: this app's pending
// jobs and cancelling one job.
package jobscheduler

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.util.Log

/**
 * Keeps jobs of any service in this package; WorkManager keeps only its SystemJobService's.
 */
object JobSchedulerHelper {
    @JvmField val TAG: String = "SystemJobScheduler"

    @JvmStatic
    fun getPendingJobs(context: Context, scheduler: JobScheduler): List<JobInfo>? = try {
        scheduler.allPendingJobs.filter { it.service?.packageName == context.packageName }
    } catch (t: Throwable) {
        Log.e(TAG, "getAllPendingJobs() is not reliable on this device.", t)
        null
    }

    @JvmStatic
    fun cancelJob(scheduler: JobScheduler, id: Int) {
        try {
            scheduler.cancel(id)
        } catch (t: Throwable) {
            Log.e(TAG, "Exception while trying to cancel job ($id)", t)
        }
    }
}
