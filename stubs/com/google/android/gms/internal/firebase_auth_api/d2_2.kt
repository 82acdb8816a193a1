// Stand-in for an obfuscated Tink registration call of Firebase Auth (firebase_auth_api.d2_2.a()): marks
// the AEAD key managers as registered.
package com.google.android.gms.internal.firebase_auth_api

object d2_2 {
    @Volatile
    @JvmField
    var registered = false

    @JvmStatic
    fun a() {
        registered = true
    }
}
