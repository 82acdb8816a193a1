// Stand-in for Guava's AsyncCallable (renamed): starts a task and gives its future.
package futures

import com.google.common.util.concurrent.ListenableFuture

fun interface AsyncTaskSource {
    fun call(): ListenableFuture<*>
}
