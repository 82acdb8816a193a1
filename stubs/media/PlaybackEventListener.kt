// Stand-in for ExoPlayer's event listener (renamed): told of dropped frames.
package media

interface PlaybackEventListener {
    fun onDroppedFrames(count: Int)
}
