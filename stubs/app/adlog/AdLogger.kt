// Stand-in for the Mobile Ads SDK logger (renamed): writes to android.util.Log under the tag "Ads".
package app.adlog

import android.util.Log

object AdLogger {
    @JvmStatic
    fun warn(message: String) {
        Log.w("Ads", message)
    }

    @JvmStatic
    fun error(message: String, error: Throwable) {
        Log.e("Ads", message, error)
    }
}
