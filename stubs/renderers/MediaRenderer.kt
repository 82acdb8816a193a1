// Stand-in for renderers.MediaRenderer, CleverTap's in-app media renderer (renamed): the media it shows, play and
// mute state, and its ready and failure listeners.
package renderers

import callbacks.Invokable
import java.util.concurrent.ExecutorService
import media.MediaContent

abstract class MediaRenderer(@JvmField val content: MediaContent, @JvmField val ioExecutor: ExecutorService) {
    private var playing = false
    private var muted = false

    @JvmField
    var readyListener: Invokable? = null

    @JvmField
    var failureListener: Invokable? = null

    fun togglePlayback() {
        playing = !playing
    }

    fun isPlaying(): Boolean = playing

    fun toggleMute() {
        muted = !muted
    }

    fun isMuted(): Boolean = muted

    fun setReadyListener(listener: Invokable?) {
        readyListener = listener
    }

    fun setFailureListener(listener: Invokable?) {
        failureListener = listener
    }
}
