// Stand-in for plugins.AnalyticsPlugin, the Firebase Analytics Flutter plugin (renamed): its analytics instance,
// whose measurement queue (a) runs each task it is given (c) in order.
package plugins

class AnalyticsPlugin(@JvmField val analytics: Analytics) {
    class Analytics(@JvmField val a: Measurement)

    class Measurement {
        @JvmField
        var userId: String? = null

        fun c(task: Runnable) {
            synchronized(this) { task.run() }
        }
    }
}
