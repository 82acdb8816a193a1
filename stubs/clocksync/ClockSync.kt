// Stand-in for clocksync.ClockSync, a renamed Datadog time-sync state: its locks, whether it is set up,
// and the snapshot of the wall and elapsed-realtime clocks it keeps.
package clocksync

import android.os.SystemClock

object ClockSync {
    class Snapshot(val wallMillis: Long, val elapsedMillis: Long)

    val lock = Any()
    val stateLock = Any()
    var initialized = false
    var snapshot: Snapshot? = null

    fun takeSnapshot(): Snapshot = Snapshot(System.currentTimeMillis(), SystemClock.elapsedRealtime())
}
