// Stand-in for playback.PlaybackError, media3's PlaybackException (renamed).
package playback

class PlaybackError(message: String?, cause: Throwable?) : Exception(message, cause)
