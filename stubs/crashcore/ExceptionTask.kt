// Stand-in for crashcore.ExceptionTask (an R8-merged Crashlytics lambda): kind 0 records a non-fatal exception.
package crashcore

class ExceptionTask(@JvmField val core: CrashCore, @JvmField val throwable: Throwable, @JvmField val kind: Int) : Runnable {
    override fun run() {
        core.nonFatals.add(throwable)
    }
}
