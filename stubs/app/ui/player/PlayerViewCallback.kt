// Stand-in for app.ui.player.PlayerViewCallback, CleverTap's merged media-player lambda (renamed): kind 0 is the
// video fallback, 1 the media being ready, 2 every media item failing; each runs the view's callback if set.
package app.ui.player

import callbacks.Invokable

class PlayerViewCallback(@JvmField val view: MediaPlayerView, @JvmField val kind: Int) : Invokable {
    override fun invoke(): Any? {
        when (kind) {
            0 -> view.onVideoFallback?.invoke()
            1 -> view.onMediaReady?.invoke()
            else -> view.onAllMediaFailed?.invoke()
        }
        return Unit
    }
}
