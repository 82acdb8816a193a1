// Stand-in for CleverTap's picture-in-picture player view (renamed): its play-state callback.
package pipview

class PipPlayerView {
    @JvmField
    var onPlayStateChanged: ((Boolean) -> Unit)? = null
}
