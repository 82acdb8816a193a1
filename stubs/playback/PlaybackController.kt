// Stand-in for playback.PlaybackController, a player's controller (renamed): told each new state.
package playback

import androidx.core.util.Consumer

class PlaybackController(@JvmField val stateListener: Consumer<PlaybackState>)
