// Stand-in for the webview_flutter plugin's error reporter (renamed): logs the error.
package failures

import android.util.Log

object HashCombiner {
    @JvmStatic
    fun reportError(code: String, message: String, details: String) {
        Log.e("webview_flutter", "$code: $message $details")
    }
}
