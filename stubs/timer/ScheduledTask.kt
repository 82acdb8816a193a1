// Stand-in for a scheduled timer task (renamed): its cancelled flag and future.
package timer

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

class ScheduledTask(@JvmField val future: ScheduledFuture<*>) {
    @JvmField
    val cancelled = AtomicBoolean(false)
}
