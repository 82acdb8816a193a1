// Stand-in for jobscheduler.JobSchedulerApi34, WorkManager's renamed API 34 helper: the job scheduler of its namespace.
package jobscheduler

import android.app.job.JobScheduler
import android.content.Context

object JobSchedulerApi34 {
    @JvmStatic
    fun getScheduler(context: Context): JobScheduler =
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).forNamespace("androidx.work.systemjobscheduler")
}
