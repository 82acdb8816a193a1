// Stand-in for media3's UDP RtpDataChannel (renamed): a UDP socket on a local port, with its paired channel.
package channel

import datasource.ChannelException
import datasource.Key
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException

class LocalPortChannel : DataChannel {
    class Source {
        var socket: DatagramSocket? = null

        fun open(key: Key) {
            try {
                socket = DatagramSocket(InetSocketAddress("127.0.0.1", key.uri.port))
            } catch (e: SocketException) {
                throw ChannelException(e)
            }
        }
    }

    @JvmField
    val dataSource = Source()
    @JvmField
    var pairedChannel: LocalPortChannel? = null

    fun getLocalPort(): Int = dataSource.socket?.localPort ?: -1

    fun close() {
        dataSource.socket?.close()
    }
}
