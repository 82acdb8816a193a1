// Stand-in for app.logging.Logger, a renamed SDK logger: writes errors to android.util.Log.
package app.logging

import android.util.Log

object Logger {
    @JvmStatic
    fun error(message: String, throwable: Throwable) {
        Log.e("Ads", message, throwable)
    }
}
