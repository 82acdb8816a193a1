// Stand-in for playback.PlaybackListener, a player listener (renamed; type only).
package playback

interface PlaybackListener
