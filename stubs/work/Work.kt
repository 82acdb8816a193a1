// Stand-in for WorkManager's Processor, WorkerWrapper and StartStopToken (renamed): the processor
// keeps the runners of started work by work-spec id and the listeners told when a run ends.
package work

import androidx.work.impl.ExecutionListener
import androidx.work.impl.model.WorkSpec
import androidx.work.WorkerParameters

class StartStopToken(@JvmField val workSpec: WorkSpec)

class WorkerRunner(@JvmField val workSpec: WorkSpec, @JvmField val runtimeExtras: WorkerParameters.RuntimeExtras?)

class WorkProcessor {
    @JvmField val lock = Any()
    @JvmField val executionListeners: MutableList<ExecutionListener> = ArrayList()
    private val workers = HashMap<String, WorkerRunner>()

    fun getWorkerUnsafe(workSpecId: String): WorkerRunner? = workers[workSpecId]

    fun cleanUpWorkerUnsafe(workSpecId: String): WorkerRunner? = workers.remove(workSpecId)

    /** Starts the token's work unless it already runs. */
    fun startWork(token: StartStopToken, runtimeExtras: WorkerParameters.RuntimeExtras?): Boolean = synchronized(lock) {
        if (workers.containsKey(token.workSpec.id)) return false
        workers[token.workSpec.id] = WorkerRunner(token.workSpec, runtimeExtras)
        true
    }

    companion object {
        @JvmField val TAG = "Processor"
    }
}
