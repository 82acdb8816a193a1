// Stand-in for an obfuscated Firebase Auth API operation (firebase_auth_api.H_2): c its app, a() its name, d its user, n and o a credential and hint, p a pending second-factor response.
package com.google.android.gms.internal.firebase_auth_api

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser

class H_2(
    @JvmField val c: FirebaseApp,
    private val name: String,
    @JvmField val d: FirebaseUser?,
    @JvmField val n: Any?,
    @JvmField val o: Any?,
    @JvmField val p: Y3_2?,
) {
    fun a(): String = name
}
