// Stand-in for an obfuscated Tink primitive of Firebase Auth (firebase_auth_api.r5_2): an HMAC-SHA256 over the keyset id and plaintext with its key.
package com.google.android.gms.internal.firebase_auth_api

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class r5_2(private val key: ByteArray) {
    fun a(keysetId: Int, plaintext: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        mac.update(java.nio.ByteBuffer.allocate(4).putInt(keysetId).array())
        return mac.doFinal(plaintext)
    }
}
