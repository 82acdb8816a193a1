// Stand-in for CleverTap's Logger (renamed; also named sdklog.Logger2 and app.logging.Logger2): writes to android.util.Log under the tag "CleverTap".
package logging

import android.util.Log

/**
 * Logs every call whatever the level set, while CleverTap's Logger drops messages above its debug
 * level.
 */
class Logger2 {
    fun verbose(tag: String, message: String) {
        Log.v(TAG, "$tag:$message")
    }

    fun debug(tag: String, message: String) {
        Log.d(TAG, "$tag:$message")
    }

    companion object {
        const val TAG = "CleverTap"

        @JvmStatic
        fun verbose(message: String) {
            Log.v(TAG, message)
        }

        @JvmStatic
        fun d(message: String) {
            Log.d(TAG, message)
        }

        @JvmStatic
        fun info(message: String) {
            Log.i(TAG, message)
        }

        @JvmStatic
        fun w(message: String, error: Throwable) {
            Log.w(TAG, message, error)
        }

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
