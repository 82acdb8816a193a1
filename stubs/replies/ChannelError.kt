// Stand-in for replies.ChannelError, a pigeon FlutterError (renamed): code, message and details.
package replies

class ChannelError(@JvmField val code: String, message: String, @JvmField val details: Any?) : Throwable(message)
