// Stand-in for the transport runtime's monotonic clock (renamed): the time since boot.
package clock

import android.os.SystemClock

class ClockSource(val kind: Int) {
    fun getTime(): Long = SystemClock.elapsedRealtime()
}
