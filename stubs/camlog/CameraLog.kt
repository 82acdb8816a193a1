// Stand-in for CameraX's Logger (renamed): logs to android.util.Log.
package camlog

import android.util.Log

object CameraLog {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String, throwable: Throwable) {
        Log.w(tag, message, throwable)
    }
}
