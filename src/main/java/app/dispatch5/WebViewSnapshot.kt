/*
 * Answers `captureWebView` calls on its method channel by finding the first WebView under the
 * activity's decor view and posting a TaskRunnable of kind 0 with the pending result onto the
 * host's main handler. Any other method is answered as not implemented. When no WebView is found,
 * the call fails with "capture_failed". Every path answers or hands on the result once and then
 * returns.
 */
package app.dispatch5

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.dispatch.CredentialManagerImpl
import com.drarotor.app.MainActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The WebView snapshot channel (the tree names none: `com.drarotor.app/webview_snapshot`). `captureWebView` copies the
 * activity's WebView through TaskRunnable kind 0 on the main thread.
 */
class WebViewSnapshot(private val activity: MainActivity, messenger: BinaryMessenger) : MethodChannel.MethodCallHandler {
    /**
     * The handler is set as the channel is built, so calls can reach onMethodCall as soon as this
     * object exists.
     */
    val channel = MethodChannel(messenger, "com.drarotor.app/webview_snapshot").also { it.setMethodCallHandler(this) }
    private val host = CredentialManagerImpl(activity, activity.applicationContext)

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "captureWebView") {
            result.notImplemented()
            return
        }
        val webView = findWebView(activity.window.decorView)
        if (webView == null) {
            result.error("capture_failed", "No WebView is attached.", null)
            return
        }
        (host.mainHandler as Handler).post(TaskRunnable(webView, result, host, 0))
    }

    /**
     * Searches depth-first, checking a view before its children and the children in index order.
     * When two WebViews are attached, the one met first in that order is returned.
     */
    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
