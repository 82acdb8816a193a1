// Stand-in for a settable ListenableFuture (Guava is not on the compile class path): a CompletableFuture whose
// listeners run on their executors once it is done.
package p0

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

open class SettableFuture<T> : CompletableFuture<T>(), ListenableFuture<T> {
    override fun addListener(listener: Runnable, executor: Executor) {
        whenComplete { _, _ -> executor.execute(listener) }
    }

    /** Completes this future as the source completes (a cancelled source leaves it failed). */
    fun follow(source: ListenableFuture<out T>): SettableFuture<T> {
        source.addListener({
            try {
                complete(source.get())
            } catch (e: java.util.concurrent.ExecutionException) {
                completeExceptionally(e.cause ?: e)
            } catch (e: Exception) {
                completeExceptionally(e)
            }
        }, Runnable::run)
        return this
    }
}
