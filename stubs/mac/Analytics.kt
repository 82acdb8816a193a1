// Stand-in for Tink's Poly1305 (renamed): the one-time MAC of data under a 32-byte key.
package mac

import java.math.BigInteger
import java.security.GeneralSecurityException

object Analytics {
    private val P = BigInteger.ONE.shiftLeft(130).subtract(BigInteger.valueOf(5))
    private val CLAMP = BigInteger("0ffffffc0ffffffc0ffffffc0fffffff", 16)

    private fun le(bytes: ByteArray, from: Int, to: Int): BigInteger =
        BigInteger(1, bytes.copyOfRange(from, to).reversedArray())

    @JvmStatic
    fun computeMac(key: ByteArray, data: ByteArray): ByteArray {
        if (key.size != 32) throw GeneralSecurityException("The key length in bytes must be 32.")
        val r = le(key, 0, 16).and(CLAMP)
        val s = le(key, 16, 32)
        var acc = BigInteger.ZERO
        var i = 0
        while (i < data.size) {
            val end = minOf(i + 16, data.size)
            val block = le(data, i, end).setBit((end - i) * 8)
            acc = acc.add(block).multiply(r).mod(P)
            i = end
        }
        val tag = acc.add(s).toByteArray().reversedArray()
        return ByteArray(16) { if (it < tag.size) tag[it] else 0 }
    }
}
