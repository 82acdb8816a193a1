// Stand-in for WorkManager's WorkerParameters.RuntimeExtras (renamed): the served class.
package workextras

typealias ResultFactory = androidx.work.WorkerParameters.RuntimeExtras
