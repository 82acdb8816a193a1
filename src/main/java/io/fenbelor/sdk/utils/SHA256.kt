/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns lowercase hex.
 */
package io.fenbelor.sdk.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SHA256 {
    @Throws(NoSuchAlgorithmException::class)
    fun hash(data: String): String {
        val bytes = data.toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        // Each of the 32 digest bytes becomes two hex digits, so the result is always 64
        // characters; for example, byte -1 gives "ff".
        return digest.fold("") { str, it -> str + "%02x".format(it) }
    }
}
