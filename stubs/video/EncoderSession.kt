// Stand-in for CameraX's VideoEncoderSession (renamed): state (its ordinal; 0 not configured, 1 configuring), the
// surface request, the futures configure() creates and the completers they hand out, the encoder once configured.
package video

import com.google.common.util.concurrent.ListenableFuture
import futures.PendingFuture
import java.util.concurrent.Executor

class EncoderSession(@JvmField val encoderProvider: Any?, @JvmField val sequentialExecutor: Executor, @JvmField val executor: Executor) {
    @JvmField var state: Any? = 0
    @JvmField var surfaceRequest: Any? = null
    @JvmField var releaseFuture: ListenableFuture<*>? = null
    @JvmField var readyFuture: ListenableFuture<*>? = null
    @JvmField var releaseCompleter: PendingFuture? = null
    @JvmField var readyCompleter: PendingFuture? = null
    @JvmField var configureCompleter: PendingFuture? = null
    @JvmField var encoderConfig: Any? = null
    @JvmField var encoder: Any? = null
    @JvmField var error: Throwable? = null
}
