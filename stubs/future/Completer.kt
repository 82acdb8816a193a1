// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer (renamed): completes the future it was made for.
package future

import java.util.concurrent.CompletableFuture

class Completer(@JvmField val future: CompletableFuture<Any?> = CompletableFuture()) {
    fun set(value: Any?): Boolean = future.complete(value)

    fun setException(error: Throwable): Boolean = future.completeExceptionally(error)
}
