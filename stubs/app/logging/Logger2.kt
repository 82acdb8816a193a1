// Stand-in for CleverTap's Logger under the renamed name app.logging.Logger2, as Java calls it (statics): writes to android.util.Log under the tag "CleverTap".
package app.logging

import android.util.Log

class Logger2 {
    companion object {
        @JvmStatic
        fun debug(accountId: String?, message: String) {
            Log.d("CleverTap", "$accountId:$message")
        }

        @JvmStatic
        fun verbose(accountId: String?, message: String) {
            Log.v("CleverTap", "$accountId:$message")
        }

        @JvmStatic
        fun info(message: String) {
            Log.i("CleverTap", message)
        }

        @JvmStatic
        fun warn(message: String, error: Throwable) {
            Log.w("CleverTap", message, error)
        }

        @JvmStatic
        fun error(accountId: String?, message: String, error: Throwable) {
            Log.e("CleverTap", "$accountId:$message", error)
        }
    }
}
