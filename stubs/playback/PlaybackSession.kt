// Stand-in for playback.PlaybackSession, a playback session (renamed): refreshes when its active token asks.
package playback

import sync.SessionToken

class PlaybackSession {
    @JvmField @Volatile var activeToken: SessionToken? = null
    @JvmField @Volatile var refreshCount = 0

    fun refresh() {
        refreshCount++
    }
}
