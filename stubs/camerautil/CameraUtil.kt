// Stand-in for CameraX's Logger and CallbackToFutureAdapter.getFuture (renamed): logs to android.util.Log; a future the
// resolver is handed the completer of.
package camerautil

import android.util.Log
import com.google.common.util.concurrent.ListenableFuture
import futures.PendingFuture

object CameraUtil {
    fun interface Resolver {
        fun attachCompleter(completer: PendingFuture): Any?
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun getFuture(resolver: Resolver): ListenableFuture<*> {
        val future = PendingFuture()
        try {
            resolver.attachCompleter(future)
        } catch (e: Exception) {
            future.setException(e)
        }
        return future
    }
}
