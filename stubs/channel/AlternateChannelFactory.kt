// Stand-in for media3's TCP RtpDataChannel factory (renamed): builds itself.
package channel

class AlternateChannelFactory : ChannelFactory {
    override fun createBuilder(): ChannelFactory = this

    override fun createPair(v: Int): DataChannel = throw UnsupportedOperationException("interleaved channels are opened by the RTSP connection")
}
