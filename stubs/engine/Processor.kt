// Stand-in for engine.Processor, a processing engine (renamed): runs each request on the given executor with the given
// function and tells the listener.
package engine

import java.util.concurrent.Executor
import model.CompletionListener

class Processor(private val work: (Any?) -> Any?) {
    fun submit(request: Request, executor: Executor, listener: CompletionListener) = executor.execute {
        try {
            listener.onComplete(work(request.input), null)
        } catch (e: Exception) {
            listener.onComplete(null, e)
        }
    }
}
