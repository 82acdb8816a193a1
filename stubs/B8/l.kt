// Stand-in for B8.l, CameraX's timeout future (R8 name): completes as the source does, or with null once the time is
// up (kind 4).
package B8

import com.google.common.util.concurrent.ListenableFuture
import p0.SettableFuture
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class l(source: ListenableFuture<Any?>, scheduler: ScheduledExecutorService, timeoutMillis: Long, kind: Int) : SettableFuture<Any?>() {
    init {
        follow(source)
        scheduler.schedule({ complete(null) }, timeoutMillis, TimeUnit.MILLISECONDS)
    }
}
