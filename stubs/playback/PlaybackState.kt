// Stand-in for playback.PlaybackState, a player's state (renamed): its state code.
package playback

class PlaybackState(@JvmField val state: Int)
