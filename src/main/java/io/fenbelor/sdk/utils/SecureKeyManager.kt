package io.fenbelor.sdk.utils

import android.content.Context

/**
 * Derives the HMAC signing key from the stored secret, bound to the app's bundle id, so a secret
 * copied into another app signs nothing the server accepts.
 */
internal object SecureKeyManager {
    fun reconstructSigningKey(context: Context, bundleId: String, secretKey: String): ByteArray? {
        if (bundleId.isBlank() || secretKey.isBlank()) return null
        return SHA256.hash("$bundleId:$secretKey").toByteArray(Charsets.UTF_8)
    }
}
