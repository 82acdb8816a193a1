// Stand-in for audio.AudioSpec, the renamed CameraX AudioSpec: the audio source, format, channel count and
// sample-rate range a recording asks for (-1 leaves a value to the resolver).
package audio

import android.media.AudioFormat
import android.media.MediaRecorder
import android.util.Range

class AudioSpec(
    @JvmField val source: Int = MediaRecorder.AudioSource.CAMCORDER,
    @JvmField val sourceFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
    @JvmField val channelCount: Int = -1,
    @JvmField val sampleRateRange: Range<Int> = DEFAULT_SAMPLE_RATE_RANGE,
) {
    companion object {
        @JvmField
        val DEFAULT_SAMPLE_RATE_RANGE: Range<Int> = Range(8000, 48000)
    }
}
