// Stand-in for Guava's Futures.nonCancellationPropagating (renamed): a future that follows another but whose cancelling leaves it alone.
package futures

import com.google.common.util.concurrent.ListenableFuture

object FutureWrappers {
    @JvmStatic
    fun nonCancelling(source: SequencedTask): ListenableFuture<*> = FutureUtils.nonCancellationPropagating(source)
}
