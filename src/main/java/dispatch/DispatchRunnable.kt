package dispatch

import observers.StateObserver
import surface.OutputProcessor
import surface.ProcessorOutput

/**
 * A runnable of one of two roles chosen by [kind]: 20 tells a state observer the current value,
 * 27 hands a processor's output to the processor.
 */
class DispatchRunnable(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            20 -> (first as StateObserver).onNewData(second)
            else -> (first as OutputProcessor).onOutput(second as ProcessorOutput)
        }
    }
}
