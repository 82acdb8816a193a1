// Stand-in for async.CoroutineBuilders, the renamed kotlinx CoroutineScope(...) builder.
package async

import dispatch.DispatcherContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoroutineBuilders {
    @JvmStatic
    fun scopeOf(context: DispatcherContext): CoroutineScope = CoroutineScope(context.context + SupervisorJob())
}
