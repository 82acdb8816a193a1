// Stand-in for audio.StreamRecordingCallback, CameraX's AudioRecordingCallback of an AudioStream (renamed): tells the
// stream's callback, on its executor, when the recording configuration changes.
package audio

import android.media.AudioManager
import android.media.AudioRecordingConfiguration

class StreamRecordingCallback(@JvmField val stream: RecordingStreamWrapper.RecordingStream) :
    AudioManager.AudioRecordingCallback() {
    override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>?) {
        val callback = stream.streamCallback ?: return
        val executor = stream.streamExecutor ?: return
        executor.execute { callback.onConfigsChanged(configs) }
    }
}
