// Stand-in for scheduling.SchedulerRunner, WorkManager's renamed Schedulers.schedule: hands the database to each scheduler.
package scheduling

import androidx.work.impl.WorkDatabase_Impl

object SchedulerRunner {
    @JvmStatic
    fun schedule(configuration: Any?, database: WorkDatabase_Impl, schedulers: List<(Any?, WorkDatabase_Impl) -> Any?>) {
        for (scheduler in schedulers) scheduler(configuration, database)
    }
}
