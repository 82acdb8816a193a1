// Stand-in for CleverTap's Logger statics (R8 name): log under an account id.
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
}
