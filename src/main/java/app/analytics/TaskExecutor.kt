package app.analytics

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs runtime-config updates off the main thread, one at a time. */
object TaskExecutor {
    val executor: Executor = Executors.newSingleThreadExecutor()
}
