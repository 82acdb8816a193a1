// Stand-in for ExoPlayer's DecoderCounters (renamed): dropped frames counted under its lock.
package playback

class Counters {
    @JvmField
    var droppedFrames: Int = 0
}
