// Stand-in for CleverTap's picture-in-picture playback controller (renamed): playing and its session.
package pipplayer

import pip.PipSession

class PlaybackController(@JvmField val session: PipSession) {
    @JvmField
    var playing: Boolean = false
}
