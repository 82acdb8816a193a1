// Stand-in for O.i_2, the R8 name of the futures helper: a() adds a callback to a future, f() wraps a future so
// that cancelling the wrapper leaves the source running.
package O

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object i_2 {
    @JvmStatic
    fun a(future: ListenableFuture<*>, callback: Any, executor: Executor) {
        future.addListener({
            if (callback !is c_2<*>) return@addListener
            @Suppress("UNCHECKED_CAST")
            val target = callback as c_2<Any?>
            try {
                target.onSuccess(future.get())
            } catch (e: ExecutionException) {
                target.f(e.cause ?: e)
            } catch (e: Throwable) {
                target.f(e)
            }
        }, executor)
    }

    @JvmStatic
    fun f(future: ListenableFuture<*>): ListenableFuture<*> = p0.SettableFuture<Any?>().follow(future)
}
