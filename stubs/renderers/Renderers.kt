// Stand-in for CleverTap's in-app image, animated and video renderers (renamed); a video one also has a fallback
// and a failure callback.
package renderers

import callbacks.Invokable
import java.util.concurrent.ExecutorService
import media.MediaContent

class ImageRenderer(content: MediaContent, ioExecutor: ExecutorService) : MediaRenderer(content, ioExecutor)

class AnimatedRenderer(content: MediaContent, ioExecutor: ExecutorService) : MediaRenderer(content, ioExecutor)

class VideoRenderer(content: MediaContent, ioExecutor: ExecutorService) : MediaRenderer(content, ioExecutor) {
    @JvmField
    var onFallback: Invokable? = null

    @JvmField
    var onFailure: Invokable? = null
}
