// Stand-in for androidx.concurrent's CallbackToFutureAdapter (renamed): a future completed through the completer
// the resolver is handed; b.a(listener, executor) adds a listener to it.
package p0

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

class SafeFuture<T>(private val completer: i_2<T>) : ListenableFuture<T?> by completer.future {
    class Delegate(private val future: ListenableFuture<*>) {
        fun a(listener: Runnable, executor: Executor) = future.addListener(listener, executor)
    }

    @JvmField
    val b = Delegate(completer.future)
}

object FutureAdapter {
    @JvmStatic
    fun <T> getFuture(resolver: j_2<T>): SafeFuture<T> {
        val completer = i_2<T>()
        resolver.q(completer)
        return SafeFuture(completer)
    }
}
