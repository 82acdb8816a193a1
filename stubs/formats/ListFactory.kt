// Stand-in for formats.ListFactory, the record plugin's encoder Format base (renamed): writes the sample rate
// and channel count into a MediaFormat; subclasses name the mime type and container.
package formats

import android.media.MediaFormat
import audioconfig.EncoderConfig
import writers.AudioWriter

abstract class ListFactory {
    abstract fun createEncoder(stream: String?): AudioWriter

    abstract fun isVariableBitrate(): Boolean

    abstract fun mimeType(): String

    abstract fun buildMediaFormat(cfg: EncoderConfig): MediaFormat

    open fun setChannelCount(audioChannels: Int, format: MediaFormat) {
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, audioChannels)
    }

    open fun setSampleRate(sampleRate: Int, format: MediaFormat) {
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate)
    }
}
