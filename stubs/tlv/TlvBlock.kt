// Stand-in for Datadog's TLV block (renamed): encoded as its 2-byte type code, 4-byte length and data; data over
// 10 MiB is not encoded.
package tlv

import app.logging.InternalLogger
import java.nio.ByteBuffer

class TlvBlock(@JvmField val type: TlvType, @JvmField val data: ByteArray, @JvmField val logger: InternalLogger) {
    companion object {
        private const val MAX_DATA = 10 * 1024 * 1024

        @JvmStatic
        fun encode(block: TlvBlock, context: Any?): ByteArray? {
            if (block.data.size > MAX_DATA) return null
            return ByteBuffer.allocate(6 + block.data.size)
                .putShort(block.type.code)
                .putInt(block.data.size)
                .put(block.data)
                .array()
        }
    }
}
