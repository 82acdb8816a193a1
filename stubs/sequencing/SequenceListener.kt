// Stand-in for Guava's ExecutionSequencer completion listener (renamed): once the task or its wrapper settles, settles the pending tail so the next task may run.
package sequencing

import com.google.common.util.concurrent.ListenableFuture
import futures.PendingFuture
import futures.RunState
import futures.SequencedTask
import futures.TaskExecutor

class SequenceListener(
    private val task: SequencedTask,
    private val pending: PendingFuture,
    private val previous: ListenableFuture<*>,
    private val future: ListenableFuture<*>,
    private val executor: TaskExecutor,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (task.isDone) {
            pending.set(null)
        } else if (future.isCancelled && executor.state == RunState.NOT_RUN) {
            executor.state = RunState.CANCELLED
            task.cancel(false)
            previous.addListener({ pending.set(null) }, futures.SameThreadExecutor.INSTANCE)
        }
    }
}
