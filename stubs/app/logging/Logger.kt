// Stand-in for app.logging.Logger, a renamed SDK logger (ads and CleverTap): writes to android.util.Log.
package app.logging

import android.util.Log

object Logger {
    @JvmStatic
    fun error(message: String, throwable: Throwable) {
        Log.e("Ads", message, throwable)
    }

    @JvmStatic
    fun log(accountId: String, message: String) {
        Log.d("CleverTap", "$accountId:$message")
    }

    @JvmStatic
    fun logError(accountId: String, message: String, throwable: Throwable) {
        Log.e("CleverTap", "$accountId:$message", throwable)
    }

    @JvmStatic
    fun logFailure(message: String, throwable: Throwable) {
        Log.e("CleverTap", message, throwable)
    }
}
