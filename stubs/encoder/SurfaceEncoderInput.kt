// Stand-in for encoder.SurfaceEncoderInput, EncoderImpl's SurfaceInput (renamed).
package encoder

class SurfaceEncoderInput
