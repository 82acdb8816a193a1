// Stand-in for app.adslog.AdLog, the renamed ads SDK logger: writes to android.util.Log.
package app.adslog

import android.util.Log

object AdLog {
    @JvmStatic
    fun error(message: String, throwable: Throwable) {
        Log.e("Ads", message, throwable)
    }
}
