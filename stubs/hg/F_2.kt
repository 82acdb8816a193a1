// Stands in for kotlinx.coroutines' async builder under its R8 name (hg.F_2.z): starts the block in the
// background and returns its Deferred; b() is CoroutineScope(context).
package hg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

object F_2 {
    @JvmStatic
    fun b(context: kotlin.coroutines.CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun <T> z(block: suspend CoroutineScope.() -> T): Deferred<T> =
        CoroutineScope(SupervisorJob() + Dispatchers.IO).async(block = block)
}
