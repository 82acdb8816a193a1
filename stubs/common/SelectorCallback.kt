// Stand-in for common.SelectorCallback, a merged lambda (renamed): kind 12 is a video renderer's failure, which
// ends the player's media (its all-failed callback).
package common

import app.ui.player.MediaPlayerView
import callbacks.Invokable
import placement.PlacementConfig

class SelectorCallback(@JvmField val kind: Int, @JvmField val config: PlacementConfig, @JvmField val view: MediaPlayerView) : Invokable {
    override fun invoke(): Any? {
        view.onAllMediaFailed?.invoke()
        return Unit
    }
}
