// Stand-in for audio.RecordingStreamWrapper, CameraX's AudioStream wrapper (renamed): holds the AudioRecord stream with
// its started/released state and callbacks.
package audio

import android.media.AudioRecord
import streams.StreamCallback
import support.CallbackExecutor
import java.util.concurrent.atomic.AtomicBoolean

class RecordingStreamWrapper(@JvmField val recordingStream: RecordingStream) {
    class RecordingStream(@JvmField val audioRecord: AudioRecord) {
        @JvmField
        val started = AtomicBoolean(false)

        @JvmField
        val released = AtomicBoolean(false)

        @JvmField
        var streamCallback: StreamCallback? = null

        @JvmField
        var streamExecutor: CallbackExecutor? = null

        @JvmField
        var recordingCallback: StreamRecordingCallback? = null

        fun checkNotReleased() {
            check(!released.get()) { "AudioStream has been released." }
        }
    }
}
