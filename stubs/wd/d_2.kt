// Stand-in for wd.d_2, Mixpanel's (R8-named) logger: c() a warning, d() a warning with its cause.
package wd

import android.util.Log

object d_2 {
    @JvmStatic
    fun c(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String, throwable: Throwable) {
        Log.w(tag, message, throwable)
    }
}
