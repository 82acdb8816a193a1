// Stand-in for app.task.AdsServices, the renamed ads SDK service registry: its preference poll outcome,
// crash monitor (reports to android.util.Log, for the context it is given) and view helper.
package app.task

import android.content.Context
import android.util.Log
import app.ads.PollOutcome
import com.google.android.gms.internal.ads.db_2

class AdsServices {
    class CrashMonitor {
        @JvmField var context: Context? = null

        fun reportException(where: String, throwable: Throwable) {
            Log.e("Ads", where, throwable)
        }
    }

    @JvmField val pollOutcome = PollOutcome()
    @JvmField val crashMonitor = CrashMonitor()
    @JvmField val viewHelper = db_2()

    companion object {
        @JvmField val INSTANCE = AdsServices()
    }
}
