// Stand-in for sender.RtspMessage, media3's RTSP response (renamed): status number, headers and body.
package sender

class RtspMessage(@JvmField val number: Int, @JvmField val headers: Any?, @JvmField val payload: Any?)
