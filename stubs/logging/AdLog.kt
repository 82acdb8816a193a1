// Stand-in for the Play ads client's log (renamed): logs an error.
package logging

import android.util.Log

object AdLog {
    @JvmStatic
    fun log(message: String, throwable: Throwable) {
        Log.e("Ads", message, throwable)
    }
}
