// Stand-in for R8.e_2, the ads SDK's hashing helper under its R8 name: the hex digest of a text, null when the
// algorithm is not there.
package R8

import java.security.MessageDigest

object e_2 {
    @JvmStatic
    fun d(text: String, algorithm: String): String? = try {
        MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    } catch (e: java.security.NoSuchAlgorithmException) {
        null
    }
}
