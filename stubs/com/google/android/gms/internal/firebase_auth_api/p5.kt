// Stand-in for an obfuscated Tink primitive of Firebase Auth (firebase_auth_api.p5): a(keyset id, plaintext) computes its output.
package com.google.android.gms.internal.firebase_auth_api

interface p5 {
    fun a(keysetId: Int, plaintext: ByteArray): ByteArray
}
