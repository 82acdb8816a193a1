/*
 * Tests the webview snapshot channel's captureWebView: a sized WebView inside the window is copied
 * to bytes and reported with its width and height, while one with no size or lying outside the
 * window is refused with capture_failed.
 */
package app.dispatch5

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.drarotor.app.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class WebViewSnapshotTest {
    private val call = """{"call":"com.drarotor.app/webview_snapshot","method":"captureWebView"}"""

    /**
     * Adds a WebView of the given size at the given left margin, and idles the main looper so
     * layout runs before the frame is set by hand.
     */
    private fun attach(app: AppHarness, width: Int, height: Int, left: Int = 0): WebView {
        val webView = WebView(app.activity)
        webView.setBackgroundColor(Color.RED)
        app.activity.addContentView(webView, FrameLayout.LayoutParams(width, height).apply { leftMargin = left })
        shadowOf(Looper.getMainLooper()).idle()
        // WebView.setFrame goes to its provider, which Robolectric leaves empty: set the frame the layout gives it.
        webView.left = left
        webView.top = 0
        webView.right = left + width
        webView.bottom = height
        return webView
    }

    @Test
    fun captureWebViewCopiesTheWebViewsPixels() {
        val app = AppHarness()
        attach(app, 200, 100)
        val reply = app.ok(call) as Map<*, *>
        assertEquals(200, reply["width"])
        assertEquals(100, reply["height"])
        assertTrue((reply["bytes"] as ByteArray).isNotEmpty())
    }

    @Test
    fun aWebViewWithoutSizeOrOutsideTheWindowIsNotCopied() {
        val app = AppHarness()
        attach(app, 0, 0)
        // A reply line holds error, the code, the message and the details, and the details are
        // null here.
        assertEquals(listOf("error", "capture_failed", "The WebView has no visible size.", null), app.line(call))
        // Clears the content view so the earlier zero-size WebView is gone before the next one is
        // attached.
        app.activity.findViewById<ViewGroup>(android.R.id.content)!!.removeAllViews()
        // A WebView that starts at x 400 lies past the right edge of the test window, so it has a
        // size but no visible bounds.
        attach(app, 100, 100, left = 400)
        assertEquals(listOf("error", "capture_failed", "The WebView has no visible window bounds.", null), app.line(call))
    }
}
