// Stand-in for common.Helpers, renamed helpers of the credential-manager sign-in plugin: a debug log and
// handing a result to its callback.
package common

import android.util.Log
import results.ResultCallback

object Helpers {
    @JvmStatic
    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun complete(callback: ResultCallback, result: Any?) {
        callback.reply(result)
    }
}
