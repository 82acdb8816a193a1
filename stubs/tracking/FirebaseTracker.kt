// Stand-in for Firebase Analytics (renamed): its measurement, which runs its tasks in order on one thread and keeps whether collection is enabled.
package tracking

import java.util.concurrent.Executors

class FirebaseTracker(@JvmField val analytics: Analytics) {
    class Analytics(@JvmField val a: Measurement)

    class Measurement {
        private val executor = Executors.newSingleThreadExecutor()

        @Volatile
        @JvmField
        var collectionEnabled = true

        fun c(task: Runnable) {
            executor.execute(task)
        }
    }
}
