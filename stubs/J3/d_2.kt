// Stand-in for J3.d_2, CleverTap's (R8-named) bitmap downloader: a the start time, b() opens a connection, e the
// open connection, d the size limit (enabled, max bytes), c the stream reader.
package J3

import java.net.HttpURLConnection
import java.net.URL

class d_2(@JvmField val d: Pair<Boolean, Int>, @JvmField val c: I0.c_2) {
    @JvmField
    var a: Long = 0

    @JvmField
    var e: Any? = null

    fun b(url: URL): HttpURLConnection {
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        connection.useCaches = true
        connection.doInput = true
        return connection
    }
}
