// Stand-in for dispatch.DispatcherContext, a renamed coroutine dispatcher holder of the data-store module.
package dispatch

import kotlin.coroutines.CoroutineContext

class DispatcherContext(@JvmField val context: CoroutineContext)
