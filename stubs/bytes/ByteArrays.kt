// Stand-in for Datadog's byte-array helpers (renamed): the app's own AppUtils.joinByteArrays and safeCopyOfRange.
package bytes

import app.logging.InternalLogger
import app.util.AppUtils

object ByteArrays {
    @JvmStatic
    fun join(list: List<*>, separator: ByteArray, prefix: ByteArray, suffix: ByteArray, logger: InternalLogger): ByteArray =
        AppUtils.joinByteArrays(list.map { it as ByteArray }, separator, prefix, suffix, logger)

    @JvmStatic
    fun copyOfRange(bytes: ByteArray, from: Int, to: Int): ByteArray = AppUtils.safeCopyOfRange(bytes, from, to)
}
