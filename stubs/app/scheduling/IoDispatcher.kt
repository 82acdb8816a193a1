// Stand-in for app.scheduling.IoDispatcher, the renamed IO coroutine dispatcher.
package app.scheduling

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class IoDispatcher {
    companion object {
        @JvmField val INSTANCE: CoroutineDispatcher = Dispatchers.IO
    }
}
