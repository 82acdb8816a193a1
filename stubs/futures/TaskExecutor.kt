// Stand-in for Guava's ExecutionSequencer TaskNonReentrantExecutor (renamed): runs a task once on its delegate.
package futures

import java.util.concurrent.Executor

class TaskExecutor(@JvmField var state: RunState) : Executor {
    @JvmField
    var delegate: Executor? = null
    @JvmField
    var owner: Any? = null

    override fun execute(command: Runnable) {
        if (state == RunState.CANCELLED) return
        state = RunState.STARTED
        delegate!!.execute(command)
    }
}
