package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the SDK's event work runs on. */
object AppDispatchers {
    val IO: CoroutineDispatcher = Dispatchers.IO
}
