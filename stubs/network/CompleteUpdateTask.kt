// Stand-in for network.CompleteUpdateTask, Play Core's renamed completeUpdate runnable. Kind 1 completes the update of
// the package on the service and sets the task's result; kind 2 runs the inner task on the connector.
package network

import com.google.android.gms.tasks.TaskCompletionSource

class CompleteUpdateTask(
    private val target: Any,
    private val source: TaskCompletionSource<Any?>,
    private val resultSource: TaskCompletionSource<Any?>,
    private val payload: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        try {
            when (kind) {
                1 -> {
                    (target as AppUpdateService).completedPackages.add(payload as String)
                    resultSource.trySetResult(null)
                }
                else -> (payload as Runnable).run()
            }
        } catch (e: Exception) {
            source.trySetException(e)
        }
    }
}
