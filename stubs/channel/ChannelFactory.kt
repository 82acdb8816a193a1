// Stand-in for media3's RtpDataChannel.Factory (renamed).
package channel

interface ChannelFactory {
    fun createBuilder(): ChannelFactory

    fun createPair(v: Int): DataChannel
}
