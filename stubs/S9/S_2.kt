// Stand-in for S9.S_2, the measurement service's monitor (R8 name): one logger per level (g..i warnings, j..l errors,
// m verbose, n error, o debug).
package S9

import android.util.Log

class S_2 {
    @JvmField val g = P_2(Log.WARN)
    @JvmField val h = P_2(Log.WARN)
    @JvmField val i = P_2(Log.WARN)
    @JvmField val j = P_2(Log.ERROR)
    @JvmField val k = P_2(Log.ERROR)
    @JvmField val l = P_2(Log.ERROR)
    @JvmField val m = P_2(Log.VERBOSE)
    @JvmField val n = P_2(Log.ERROR)
    @JvmField val o = P_2(Log.DEBUG)
}
