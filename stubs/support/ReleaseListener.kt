// Stand-in for the audio sink's release listener (renamed): told once an audio track is released.
package support

fun interface ReleaseListener {
    fun onReleased()
}
