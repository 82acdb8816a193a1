// Stand-in for og.d_2, kotlinx.coroutines' Dispatchers under their R8 name: c the IO dispatcher.
package og

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object d_2 {
    @JvmField val c: CoroutineDispatcher = Dispatchers.IO
}
