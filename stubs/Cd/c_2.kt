// Stand-in for CleverTap's Logger statics (R8 name): log under an account id or tag.
package Cd

import android.util.Log

object c_2 {
    @JvmStatic
    fun q(accountId: String, message: String) {
        Log.d("CleverTap:$accountId", message)
    }

    @JvmStatic
    fun l(accountId: String, message: String, throwable: Throwable) {
        Log.d("CleverTap:$accountId", message, throwable)
    }

    @JvmStatic
    fun p(message: String) {
        Log.d("CleverTap", message)
    }

    @JvmStatic
    fun t(message: String) {
        Log.v("CleverTap", message)
    }

    @JvmStatic
    fun w(message: String, throwable: Throwable) {
        Log.v("CleverTap", message, throwable)
    }

    @JvmStatic
    fun g(tag: String, message: String) {
        Log.d("CleverTap:$tag", message)
    }

    @JvmStatic
    fun r(tag: String, message: String, throwable: Throwable) {
        Log.d("CleverTap:$tag", message, throwable)
    }

    @JvmStatic
    fun u(tag: String?, message: String) {
        Log.v("CleverTap:$tag", message)
    }
}
