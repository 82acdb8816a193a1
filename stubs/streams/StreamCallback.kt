// Stand-in for streams.StreamCallback, CameraX's AudioStream.AudioStreamCallback (renamed).
package streams

interface StreamCallback {
    fun onConfigsChanged(configs: List<Any?>?)
}
