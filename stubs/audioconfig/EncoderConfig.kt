// Stand-in for audioconfig.EncoderConfig, the record plugin's RecordConfig (renamed): what an encoder is asked for.
package audioconfig

class EncoderConfig(
    @JvmField val sampleRate: Int,
    @JvmField val channelCount: Int,
    @JvmField val bitrate: Int,
    @JvmField val profile: AacProfile,
)
