// Stand-in for reporting.VersionCheck, the renamed ads SDK crash reporter: logs the crash for the app.
package reporting

import android.content.Context
import android.util.Log

object VersionCheck {
    @JvmStatic
    fun handle(context: Context, throwable: Throwable) {
        Log.e("Ads", "Crash in ads code (" + context.packageName + ")", throwable)
    }
}
