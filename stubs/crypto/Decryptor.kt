// Stand-in for crypto.Decryptor, CleverTap's CryptHandler (renamed): AES-GCM under a key derived from the account id;
// an encrypted value is its Base64 (IV then cipher text) in brackets, anything else is plain text.
package crypto

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class Decryptor(accountId: String) {
    private val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(accountId.toByteArray()), "AES")

    fun isEncrypted(value: String): Boolean = value.length > 2 && value.startsWith("[") && value.endsWith("]")

    fun encrypt(value: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return "[" + Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP) + "]"
    }

    /** The plain text of an encrypted value; a plain value comes back as it is. Throws when the value doesn't decrypt. */
    fun decrypt(value: String): String {
        if (!isEncrypted(value)) return value
        val bytes = Base64.decode(value.substring(1, value.length - 1), Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }
}
