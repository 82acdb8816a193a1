// Stand-in for Guava's Futures.addCallback and nonCancellationPropagating (renamed).
package futures

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object FutureUtils {
    @JvmStatic
    fun addCallback(future: ListenableFuture<*>, callback: FutureCallback, executor: Executor) {
        future.addListener({
            val value = try {
                future.get()
            } catch (e: ExecutionException) {
                callback.onFailure(e.cause ?: e)
                return@addListener
            } catch (e: Throwable) {
                callback.onFailure(e)
                return@addListener
            }
            callback.onSuccess(value)
        }, executor)
    }

    @JvmStatic
    fun nonCancellationPropagating(future: ListenableFuture<*>): ListenableFuture<*> {
        // Unlike Guava, which returns an input future that is already done as it is, this stub
        // always builds a new wrapper.
        val wrapper = PendingFuture()
        addCallback(future, object : FutureCallback {
            override fun onSuccess(result: Any?) {
                wrapper.set(result)
            }

            override fun onFailure(exception: Throwable) {
                wrapper.setException(exception)
            }
        }, Executor { it.run() })
        return wrapper
    }
}
