// Stand-in for an obfuscated Tink helper of Firebase Auth (firebase_auth_api.U1_2): K() encodes bytes as hex; H() is the Poly1305 MAC.
package com.google.android.gms.internal.firebase_auth_api

object U1_2 {
    @JvmStatic
    fun K(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun H(key: ByteArray, data: ByteArray): ByteArray = mac.Analytics.computeMac(key, data)
}
