/*
 * Describes an AAC encoder: it builds the MediaFormat from an EncoderConfig and remembers the
 * sample rate, channel count and profile it used. It then creates writers from those remembered
 * values. Because the fields start at 0, buildMediaFormat or the setters must run before
 * createEncoder.
 */
package media.aac

import android.media.MediaFormat
import audioconfig.AacProfile
import audioconfig.EncoderConfig
import formats.ListFactory
import streams.StreamSource
import writers.AacStreamEncoder
import writers.AudioWriter

class AacEncoderFormat : ListFactory() {
    @JvmField
    var sampleRate = 0

    @JvmField
    var channelCount = 0

    @JvmField
    var aacProfile = 0

    override fun createEncoder(stream: String?): AudioWriter {
        // A null stream yields an AacStreamEncoder built from the stored fields, while a non-null
        // stream is handed to StreamSource instead.
        if (stream == null) {
            val profile = aacProfile
            // Streamed output is only available for AAC-LC (profile 2)
            if (profile != 2) {
                throw IllegalArgumentException("Stream is not supported.")
            }
            return AacStreamEncoder(sampleRate, channelCount, profile)
        }
        return StreamSource(stream, true, 0)
    }

    override fun isVariableBitrate(): Boolean {
        return false
    }

    override fun mimeType(): String {
        return "audio/mp4a-latm"
    }

    /**
     * Copies the value into the field so that later createEncoder calls use it; setSampleRate does
     * the same for the rate.
     */
    override fun setChannelCount(audioChannels: Int, format: MediaFormat) {
        super.setChannelCount(audioChannels, format)
        this.channelCount = audioChannels
    }

    override fun setSampleRate(sampleRate: Int, format: MediaFormat) {
        super.setSampleRate(sampleRate, format)
        this.sampleRate = sampleRate
    }

    override fun buildMediaFormat(cfg: EncoderConfig): MediaFormat {
        val mediaFormat = MediaFormat()
        mediaFormat.setString("mime", mimeType())
        mediaFormat.setInteger("sample-rate", cfg.sampleRate)
        mediaFormat.setInteger("channel-count", cfg.channelCount)
        mediaFormat.setInteger("bitrate", cfg.bitrate)
        val profile = cfg.profile
        // Profiles map to the platform's AAC object types: LC to 2, ELD to 39 and HE to 5. Any
        // other profile leaves the key unset.
        if (profile == AacProfile.AacLc) {
            mediaFormat.setInteger("aac-profile", 2)
        } else if (profile == AacProfile.AacEld) {
            mediaFormat.setInteger("aac-profile", 39)
        } else if (profile == AacProfile.AacHe) {
            mediaFormat.setInteger("aac-profile", 5)
        }
        // The fields are read back from the format, so they match exactly what was written into
        // it.
        this.sampleRate = mediaFormat.getInteger("sample-rate")
        this.channelCount = mediaFormat.getInteger("channel-count")
        this.aacProfile = mediaFormat.getInteger("aac-profile")
        return mediaFormat
    }
}
