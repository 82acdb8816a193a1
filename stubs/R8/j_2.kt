// Stand-in for R8.j_2, the ads SDK's logger under its R8 name: f() logs an error.
package R8

import android.util.Log

object j_2 {
    @JvmStatic fun f(message: String, t: Throwable) {
        Log.e("Ads", message, t)
    }
}
