// Stand-in for Guava's ImmediateFuture (renamed): NULL_RESULT is a future already done with null.
package futures

import com.google.common.util.concurrent.ListenableFuture

object ReadyFuture {
    @JvmField
    val NULL_RESULT: ListenableFuture<Any?> = PendingFuture().apply { set(null) }
}
