// Stand-in for writers.AacStreamEncoder, the record plugin's ADTS container (renamed): the stream's sample
// rate, channel count and AAC object type.
package writers

class AacStreamEncoder(@JvmField val sampleRate: Int, @JvmField val channelCount: Int, @JvmField val profile: Int) : AudioWriter
