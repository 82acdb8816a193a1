// Stand-in for app.adsruntime.AdsRuntime, the renamed ads SDK runtime: its error reporter logs what it is
// given to android.util.Log.
package app.adsruntime

import android.util.Log

class AdsRuntime {
    class ErrorReporter {
        fun report(where: String, throwable: Throwable) {
            Log.e("Ads", where, throwable)
        }
    }

    val errorReporter = ErrorReporter()

    companion object {
        @JvmField val INSTANCE = AdsRuntime()
    }
}
