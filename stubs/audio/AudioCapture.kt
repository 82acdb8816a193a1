// Stand-in for audio.AudioCapture, CameraX's AudioSource (renamed): its state and its callback with executor.
package audio

import callbacks.AudioCaptureCallback
import java.util.concurrent.Executor

class AudioCapture(@JvmField var captureState: Any?) {
    @JvmField
    var callbackExecutor: Executor? = null

    @JvmField
    var captureCallback: AudioCaptureCallback? = null
}
