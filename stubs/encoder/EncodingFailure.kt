// Stand-in for encoder.EncodingFailure, CameraX's EncodeException (renamed).
package encoder

class EncodingFailure(message: String?, cause: Throwable?) : Exception(message, cause)
