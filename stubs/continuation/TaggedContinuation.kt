// Stand-in for an R8-merged Task continuation (renamed), built as (owner, kind): passes the task's result on.
package continuation

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class TaggedContinuation(val owner: Any?, val kind: Int) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> = task
}
