// Stand-in for encoder.EncodingListener, CameraX's EncoderCallback (renamed).
package encoder

interface EncodingListener {
    fun onEncodeError(failure: EncodingFailure)

    fun onEncodeStop() {}
}
