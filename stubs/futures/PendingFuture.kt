// Stand-in for Guava's SettableFuture (renamed): a future set once by its owner.
package futures

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

open class PendingFuture : CompletableFuture<Any?>(), ListenableFuture<Any?> {
    override fun addListener(listener: Runnable, executor: Executor) {
        whenComplete { _, _ -> executor.execute(listener) }
    }

    fun set(value: Any?): Boolean = complete(value)

    fun setException(throwable: Throwable): Boolean = completeExceptionally(throwable)
}
