// Stand-in for scheduling.SchedulerRunner, WorkManager's renamed Schedulers.schedule: hands the database to each scheduler.
package scheduling

object SchedulerRunner {
    @JvmStatic
    fun schedule(configuration: Any?, database: WorkStore, schedulers: List<(Any?, WorkStore) -> Any?>) {
        for (scheduler in schedulers) scheduler(configuration, database)
    }
}
