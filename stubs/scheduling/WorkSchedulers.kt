// Stand-in for scheduling.WorkSchedulers, WorkManager's Schedulers (renamed): hands on to the served one.
package scheduling

import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase

object WorkSchedulers {
    @JvmStatic
    fun schedule(configuration: Configuration, database: WorkDatabase, schedulers: List<Scheduler>) =
        androidx.work.impl.Schedulers.schedule(configuration, database, schedulers)
}
