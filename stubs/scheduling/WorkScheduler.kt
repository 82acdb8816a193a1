// Stand-in for scheduling.WorkScheduler, WorkManager's Scheduler under a renamed name.
package scheduling

typealias WorkScheduler = androidx.work.impl.Scheduler
