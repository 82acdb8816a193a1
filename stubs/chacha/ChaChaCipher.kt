// Stand-in for Tink's ChaCha20 (IETF, 12-byte nonce; renamed): the key-stream block for a counter and the stream cipher over a buffer.
package chacha

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.InvalidKeyException

open class ChaChaCipher(key: ByteArray, @JvmField val initialCounter: Int) {
    private val keyWords: IntArray

    init {
        if (key.size != 32) throw InvalidKeyException("The key length in bytes must be 32.")
        keyWords = IntArray(8).also { ByteBuffer.wrap(key).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(it) }
    }

    open fun nonceSizeInBytes(): Int = 12

    fun keyStreamBlock(counter: Int, nonce: ByteArray): ByteBuffer {
        // This stub does not check the nonce length, so a nonce shorter than 12 bytes throws
        // BufferUnderflowException; Tink's ChaCha20 rejects any other length with
        // GeneralSecurityException.
        val nonceWords = IntArray(3).also { ByteBuffer.wrap(nonce).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(it) }
        val state = intArrayOf(0x61707865, 0x3320646e, 0x79622d32, 0x6b206574) + keyWords + intArrayOf(counter) + nonceWords
        val x = state.copyOf()
        fun qr(a: Int, b: Int, c: Int, d: Int) {
            x[a] += x[b]; x[d] = Integer.rotateLeft(x[d] xor x[a], 16)
            x[c] += x[d]; x[b] = Integer.rotateLeft(x[b] xor x[c], 12)
            x[a] += x[b]; x[d] = Integer.rotateLeft(x[d] xor x[a], 8)
            x[c] += x[d]; x[b] = Integer.rotateLeft(x[b] xor x[c], 7)
        }
        repeat(10) {
            qr(0, 4, 8, 12); qr(1, 5, 9, 13); qr(2, 6, 10, 14); qr(3, 7, 11, 15)
            qr(0, 5, 10, 15); qr(1, 6, 11, 12); qr(2, 7, 8, 13); qr(3, 4, 9, 14)
        }
        val out = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until 16) out.putInt(x[i] + state[i])
        out.flip()
        return out
    }

    fun computeBlock(counter: Int, nonce: ByteArray): ByteBuffer = keyStreamBlock(counter, nonce)

    fun generateBlock(counter: Int, nonce: ByteArray): ByteBuffer = keyStreamBlock(counter, nonce)

    /** Encrypts or decrypts input into output with the key stream from the initial counter. */
    fun process(nonce: ByteArray, output: ByteBuffer, input: ByteBuffer) {
        var block = 0
        while (input.hasRemaining()) {
            val keyStream = keyStreamBlock(initialCounter + block, nonce)
            com.google.android.gms.internal.ads.iE.k(output, input, keyStream, minOf(64, input.remaining()))
            block++
        }
    }

    fun xorInto(nonce: ByteArray, output: ByteBuffer, input: ByteBuffer) = process(nonce, output, input)
}
