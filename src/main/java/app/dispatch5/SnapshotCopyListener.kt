package app.dispatch5

import android.graphics.Bitmap
import android.view.PixelCopy
import app.dispatch.CredentialManagerImpl
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream

/**
 * Answers a WebView snapshot once PixelCopy has filled [bitmap]: the PNG bytes with the bounds they were copied from,
 * or "capture_failed" with PixelCopy's result code. The bitmap is recycled either way.
 */
class SnapshotCopyListener(
    private val bitmap: Bitmap,
    private val host: CredentialManagerImpl,
    private val result: MethodChannel.Result,
    private val bounds: CaptureBounds,
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult != PixelCopy.SUCCESS) {
            bitmap.recycle()
            result.error("capture_failed", "PixelCopy failed with result $copyResult.", null)
            return
        }
        val png = try {
            ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        } catch (e: Exception) {
            host.reportCaptureError(e.message, e.javaClass.simpleName, result)
            return
        } finally {
            bitmap.recycle()
        }
        result.success(
            mapOf(
                "bytes" to png,
                "left" to bounds.left,
                "top" to bounds.top,
                "width" to bounds.right - bounds.left,
                "height" to bounds.bottom - bounds.top,
            )
        )
    }
}
