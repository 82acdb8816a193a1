// Stand-in for O.k, CameraX's immediate future (R8 name): c is a future already done with null.
package O

import com.google.common.util.concurrent.ListenableFuture
import p0.SettableFuture

object k {
    @JvmField
    val c: ListenableFuture<Any?> = SettableFuture<Any?>().also { it.complete(null) }
}
