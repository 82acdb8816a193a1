// Stand-in for I3.G_2, an R8-merged completion handler: kind 2 completes a completer from a finished Deferred
// (its value, its cancellation or its error).
package I3

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

class G_2(private val kind: Int, private val completer: p0.i_2<Any?>, private val deferred: Deferred<*>) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when (cause) {
            null -> completer.set(deferred.getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
