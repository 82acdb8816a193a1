/*
 * Checks a ChaCha20-Poly1305 Worker's round trip through its sealing and opening paths, and that
 * the tag check rejects tampered ciphertext, wrong associated data and input too short to hold a
 * tag. The test subclass supplies ChaCha20 ciphers for the three cipher hooks and inert stubs for
 * the notification and binder hooks, which the test never calls.
 */
package app.bridge

import android.app.PendingIntent
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.IBinder
import android.widget.RemoteViews
import chacha.ChaChaCipher
import java.nio.ByteBuffer
import javax.crypto.AEADBadTagException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import push.PushRenderer

@RunWith(RobolectricTestRunner::class)
class WorkerAeadTest {
    /** The ChaCha20-Poly1305 worker (type 0): its ciphers are ChaCha20 from the given counter. */
    private class ChaChaWorker(key: ByteArray) : Worker(key, 0) {
        override fun transform(initialCounter: Int, key: ByteArray) = ChaChaCipher(key, initialCounter)
        override fun migrate(initialCounter: Int, key: ByteArray) = ChaChaCipher(key, initialCounter)
        override fun resolve(initialCounter: Int, key: ByteArray) = ChaChaCipher(key, initialCounter)
        override fun createIntentFilter() = IntentFilter()
        override fun getMode() = 0
        override fun getRemoteCreatorFromBinder(binder: IBinder): Any? = null
        override fun createBigContentView(context: Context, renderer: PushRenderer): RemoteViews? = null
        override fun createDeleteIntent(context: Context, extras: Bundle, id: Int): PendingIntent? = null
        override fun createContentIntent(context: Context, extras: Bundle, id: Int): PendingIntent? = null
        override fun createContentView(context: Context, renderer: PushRenderer): RemoteViews? = null
        override fun update() {}
    }

    /**
     * The fixed key bytes 0 to 31 and the 12-byte nonce 1 to 12 keep the output repeatable, which
     * the encryptBuffer comparison relies on.
     */
    private val key = ByteArray(32) { it.toByte() }
    private val nonce = ByteArray(12) { (it + 1).toByte() }
    private val aad = "header".toByteArray()
    private val plaintext = "a message longer than one sixty-four byte ChaCha block, to cross it".toByteArray()

    private fun seal(worker: Worker): ByteArray {
        // The sealed output is as long as the plaintext plus the 16-byte Poly1305 tag.
        val out = ByteBuffer.allocate(plaintext.size + 16)
        worker.encrypt(out, nonce, plaintext, aad)
        return out.array()
    }

    @Test
    fun encryptThenDecryptGivesThePlaintextBackOnEveryPath() {
        val worker = ChaChaWorker(key)
        val sealed = seal(worker)
        assertArrayEquals(plaintext, worker.decrypt(ByteBuffer.wrap(sealed), nonce, aad))
        assertArrayEquals(plaintext, worker.decryptChunked(ByteBuffer.wrap(sealed), nonce, aad))
        val out = ByteBuffer.allocate(plaintext.size + 16)
        worker.encryptBuffer(out, nonce, plaintext, aad)
        // The same key, nonce, plaintext and associated data must give byte-for-byte the same
        // sealed output from both encrypt paths.
        assertArrayEquals(sealed, out.array())
        assertArrayEquals(plaintext, worker.decryptBuffer(ByteBuffer.wrap(out.array()), nonce, aad))
    }

    @Test
    fun aTamperedCiphertextOrOtherAssociatedDataFailsTheTagCheck() {
        val worker = ChaChaWorker(key)
        val sealed = seal(worker)
        // Flips the lowest bit of byte 3, which lies inside the ciphertext, so only the tag check
        // can catch the change.
        val tampered = sealed.copyOf().also { it[3] = (it[3].toInt() xor 1).toByte() }
        assertThrows(AEADBadTagException::class.java) { worker.decrypt(ByteBuffer.wrap(tampered), nonce, aad) }
        assertThrows(AEADBadTagException::class.java) { worker.decryptChunked(ByteBuffer.wrap(sealed), nonce, "other".toByteArray()) }
        // Fifteen bytes is one short of the 16-byte tag, so there is no tag to check; the test
        // only asks for some GeneralSecurityException.
        assertThrows(java.security.GeneralSecurityException::class.java) { worker.decrypt(ByteBuffer.wrap(ByteArray(15)), nonce, aad) }
    }
}
