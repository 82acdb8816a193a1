// Stand-in for encoder.EncoderInputCallback, EncoderImpl's MediaCodec callback (renamed): its encoder.
package encoder

class EncoderInputCallback(@JvmField val encoder: VideoEncoder)
