// Stand-in for encoder.EncodingCallbackRunnable, an EncoderImpl callback lambda (renamed): kind 1 tells the listener
// the encoder stopped.
package encoder

class EncodingCallbackRunnable(private val listener: EncodingListener, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) listener.onEncodeStop()
    }
}
