// Stand-in for encoder.VideoEncoder, CameraX's EncoderImpl (renamed): its state machine over a MediaCodec (1
// configured, 2 started, 5 and 6 pending start/pause, 7 pending release, 8 released/error), and the steps the stop task
// takes.
package encoder

import android.media.MediaCodec

class VideoEncoder(@JvmField val tag: String, @JvmField val mediaCodec: MediaCodec, @JvmField val encoderInput: Any?) {
    private var currentState = 1

    val state: Int get() = currentState

    @JvmField var sourceStopped = false
    @JvmField var stopInsteadOfFlush = false
    @JvmField var codecHalted = false

    @JvmField
    val steps = ArrayList<String>()

    fun setState(state: Int) {
        currentState = state
    }

    fun doRelease() {
        steps.add("release")
        mediaCodec.release()
        currentState = 8
    }

    fun resetCodec() {
        steps.add("reset")
        mediaCodec.reset()
    }

    fun doStart() {
        steps.add("start")
        currentState = 2
    }

    fun doPause() {
        steps.add("pause")
    }
}
