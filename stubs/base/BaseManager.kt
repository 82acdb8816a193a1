// Stand-in for media3 RTP's data spec helper (renamed): the spec of a local UDP port.
package base

import android.net.Uri
import datasource.Key

object BaseManager {
    @JvmStatic
    fun specForPort(port: Int): Key = Key(Uri.parse("rtp://0.0.0.0:$port"))
}
