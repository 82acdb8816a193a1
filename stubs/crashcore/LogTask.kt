// Stand-in for crashcore.LogTask (a Crashlytics lambda): appends a message to the log with its time since start.
package crashcore

class LogTask(@JvmField val core: CrashCore, @JvmField val elapsedMs: Long, @JvmField val message: String) : Runnable {
    override fun run() {
        core.log.add("$elapsedMs $message")
    }
}
