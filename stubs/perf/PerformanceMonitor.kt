// Stand-in for perf.PerformanceMonitor, FirebasePerformance (renamed): one per process.
package perf

class PerformanceMonitor {
    companion object {
        private val instance = PerformanceMonitor()

        @JvmStatic
        fun getInstance(): PerformanceMonitor = instance
    }
}
