// Stand-in for Crashlytics' core (renamed): custom and internal keys, the log, non-fatal reports, and its worker.
package crashcore

import java.util.concurrent.Executors

class CrashCore {
    @JvmField val startTime = System.currentTimeMillis()
    @JvmField val customKeys: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    @JvmField val internalKeys: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    @JvmField val log: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
    @JvmField val nonFatals: MutableList<Throwable> = java.util.Collections.synchronizedList(ArrayList())
    @JvmField val workers = Workers()

    class Workers {
        @JvmField val common = Worker()
    }

    /** One background thread; tasks run in the order submitted. */
    class Worker {
        private val executor = Executors.newSingleThreadExecutor { Thread(it, "crash-worker").apply { isDaemon = true } }
        fun submit(task: Runnable) = executor.submit(task)
        fun submitRunnable(task: Runnable) = executor.submit(task)
    }
}
