// Stand-in for app.dispatch.CredentialManagerImpl, a renamed share-plus lambda: the activity (may be null) and context;
// as the WebView-capture host, the main-thread handler its copies answer on and its capture error reply.
package app.dispatch

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel

class CredentialManagerImpl(@JvmField val activity: Any?, @JvmField val context: Any?) {
    @JvmField
    val mainHandler: Any? = Handler(Looper.getMainLooper())

    fun reportCaptureError(message: String?, type: String, result: MethodChannel.Result) {
        result.error("capture_failed", message ?: type, null)
    }
}
