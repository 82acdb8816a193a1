// Stand-in for CameraX's SurfaceProcessorInternal (renamed): takes outputs until released; dispatch() runs a task on its thread, or the fallback once released.
package surface

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class OutputProcessor(private val executor: Executor) {
    @JvmField
    val released = AtomicBoolean(false)
    val outputs = ArrayList<ProcessorOutput>()

    fun onOutput(output: ProcessorOutput) {
        outputs.add(output)
    }

    fun dispatch(task: Runnable, fallback: Runnable) {
        if (released.get()) fallback.run() else executor.execute(task)
    }
}
