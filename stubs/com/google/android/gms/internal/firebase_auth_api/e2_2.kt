// Stand-in for an obfuscated Tink key template of Firebase Auth (firebase_auth_api.e2_2.b): the key size
// in bytes of the storage keyset.
package com.google.android.gms.internal.firebase_auth_api

object e2_2 {
    @JvmField
    val b: Int = 32
}
