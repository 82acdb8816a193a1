// Stand-in for media3's RtspMediaSource.RtspUdpUnsupportedTransportException (renamed): the server refused UDP transport.
package rtsp

class RtspUdpUnsupportedTransportException(message: String) : exceptions.RtspException(message)
