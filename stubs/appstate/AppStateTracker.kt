// Stand-in for appstate.AppStateTracker, Firebase Performance's AppStateMonitor (renamed): one per process.
package appstate

class AppStateTracker {
    companion object {
        private val instance = AppStateTracker()

        @JvmStatic
        fun getInstance(): AppStateTracker = instance
    }
}
