// Stand-in for clocks.TimeSource, Firebase Performance's Clock (renamed): gives a new timer at the current time.
package clocks

import com.google.firebase.perf.util.Timer

class TimeSource {
    fun getTime(): Timer = Timer()
}
