// Stand-in for pb.f_2, Firebase App Check's token refresher (R8 name): c the scheduler, d the scheduled refresh,
// e the backoff delay in seconds (-1 before the first failure); a() cancels the pending refresh, b() refreshes.
package pb

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

class f_2(@JvmField val c: ScheduledExecutorService, private val refresh: Runnable) {
    @JvmField var d: ScheduledFuture<*>? = null
    @JvmField var e: Long = -1L

    fun a() {
        d?.cancel(false)
    }

    fun b() = refresh.run()
}
