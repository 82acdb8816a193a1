// Stand-in for media3's UdpDataSource.UdpDataSourceException (renamed).
package datasource

class ChannelException(cause: Throwable) : java.io.IOException(cause)
