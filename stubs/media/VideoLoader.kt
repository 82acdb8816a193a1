// Stand-in for media.VideoLoader, an in-app video loader (renamed): its player holder and error display.
package media

import inapp.MediaConfig
import listeners.MediaListener

class VideoLoader(@JvmField var holder: PlayerHolder?) {
    /** The player and whether a network error re-prepares it. */
    class PlayerHolder(@JvmField val player: Player?, @JvmField val retryOnNetworkError: Boolean)

    interface Player {
        fun prepare()
    }

    fun showError(listener: MediaListener, config: MediaConfig, message: String) = listener.onFailed(message)
}
