// Stand-in for CameraX's Recorder pieces (renamed): the recorder a surface-request callback acts on (encoder session,
// executors, recording-spec source, capabilities, data-space workaround, chosen config), its RecordingSpec, a surface
// update (type only) and the observable fetch.
package recording

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import video.EncoderSession

class RecordingSpec(@JvmField val videoSettings: VideoSettings, @JvmField val mimeType: String, @JvmField val profile: Int?) {
    class VideoSettings(@JvmField val bitrate: Int)
}

class SurfaceUpdate

class RecorderCallback(@JvmField val recorder: Recorder) {
    class Recorder(
        @JvmField var encoderSession: EncoderSession,
        @JvmField val encoderProvider: Any?,
        @JvmField val sequentialExecutor: Executor,
        @JvmField val executor: Executor,
        @JvmField val recordingSpecSource: AtomicReference<RecordingSpec>,
        @JvmField val encoderCapabilities: Any?,
        @JvmField val dataSpaceWorkaroundEnabled: Boolean,
    ) {
        @JvmField var encoderConfig: Any? = null
        @JvmField var configuredSession: EncoderSession? = null
        @JvmField var persistentRecording = false

        fun hasPersistentRecording(): Boolean = persistentRecording
    }
}

object VideoRecorder {
    @JvmStatic
    fun fetchValue(source: Any?): Any? = (source as AtomicReference<*>).get()
}
