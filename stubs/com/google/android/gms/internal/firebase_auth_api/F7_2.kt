// Stand-in for an obfuscated Tink keyset of Firebase Auth (firebase_auth_api.F7_2): c() its serialized bytes.
package com.google.android.gms.internal.firebase_auth_api

class F7_2(private val bytes: ByteArray) {
    fun c(): ByteArray = bytes
}
