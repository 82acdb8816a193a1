// Stand-in for A8.d_2, an R8-named error helper: G reports the error of a failed call.
package A8

import android.util.Log

object d_2 {
    @JvmStatic
    fun G(error: Throwable) {
        Log.e("A8", "Call failed", error)
    }
}
