// Stand-in for CleverTap's static Logger (renamed): errors to android.util.Log.
package logging

import android.util.Log

object TagLogger {
    @JvmStatic
    fun error(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}
