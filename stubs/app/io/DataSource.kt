// Stand-in for app.io.DataSource, a renamed closeable source.
package app.io

import java.io.IOException

interface DataSource {
    @Throws(IOException::class)
    fun close()
}
