// Stand-in for mixpanellog.MixpanelLog, Mixpanel's MPLog (renamed): writes to android.util.Log.
package mixpanellog

import android.util.Log

object MixpanelLog {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
