// Stand-in for CleverTap's Logger (renamed; also named sdklog.Logger2 and app.logging.Logger2): writes to android.util.Log under the tag "CleverTap".
package logging

import android.util.Log

class Logger2 {
    fun verbose(tag: String, message: String) {
        Log.v(TAG, "$tag:$message")
    }

    companion object {
        const val TAG = "CleverTap"

        fun verbose(tag: String, message: String) {
            Log.v(TAG, "$tag:$message")
        }

        fun verboseError(tag: String, message: String, error: Throwable) {
            Log.v(TAG, "$tag:$message", error)
        }

        fun info(tag: String, message: String) {
            Log.i(TAG, "$tag:$message")
        }

        fun debug(message: String) {
            Log.d(TAG, message)
        }
    }
}
