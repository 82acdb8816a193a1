package app.profile.diff

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** The executor auth log events are written on. */
object AuthEventLogger {
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
}
