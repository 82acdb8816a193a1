// Stand-in for an R8-merged Guava callable (renamed), built as (kind, executor, source): calls the source unless its executor was cancelled.
package tasks

import com.google.common.util.concurrent.ListenableFuture
import futures.AsyncTaskSource
import futures.ReadyFuture
import futures.RunState
import futures.TaskExecutor

class TaggedCallable(val kind: Int, val executor: TaskExecutor, val source: AsyncTaskSource?) {
    fun call(): ListenableFuture<*> {
        if (executor.state == RunState.CANCELLED || source == null) return ReadyFuture.NULL_RESULT
        return source.call()
    }
}
