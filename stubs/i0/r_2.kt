// Stand-in for i0.r_2, the R8 name of CameraX's encoder input buffer: b() sets its presentation time, f whether
// it was submitted or cancelled, h whether it is marked, c() marks it, d the future that ends it.
package i0

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.atomic.AtomicBoolean

class r_2(@JvmField val d: ListenableFuture<*>) {
    @JvmField
    val f: AtomicBoolean = AtomicBoolean(false)

    @JvmField
    var h: Boolean = false

    @JvmField
    var presentationTimeUs: Long = 0

    @JvmField
    var marked: Boolean = false

    fun b(presentationTimeUs: Long) {
        this.presentationTimeUs = presentationTimeUs
    }

    fun c() {
        marked = true
    }
}
