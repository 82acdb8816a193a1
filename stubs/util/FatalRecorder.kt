// Stand-in for util.FatalRecorder, Crashlytics' fatal-exception recorder (renamed): keeps the fatal reports.
package util

object FatalRecorder {
    @JvmField val fatals: MutableList<Throwable> = java.util.Collections.synchronizedList(ArrayList())
    @JvmStatic fun record(throwable: Throwable) {
        fatals.add(throwable)
    }
}
