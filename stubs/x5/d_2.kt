// Stand-in for x5.d_2, Datadog's (R8-named) internal logger as the stat-file readers take it: w() logs a warning.
package x5

import android.util.Log

open class d_2 {
    fun w(message: String, throwable: Throwable? = null) {
        Log.w("Datadog", message, throwable)
    }
}
