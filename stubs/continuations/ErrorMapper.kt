// Stand-in for continuations.ErrorMapper, an R8-merged Firebase continuation (kind kept): it passes a
// task's result on, and its failure as the failure.
package continuations

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class ErrorMapper(@JvmField val kind: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        task.exception?.let { throw it }
        return task.result
    }
}
