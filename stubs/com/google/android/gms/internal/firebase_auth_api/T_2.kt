// Stand-in for internal.firebase_auth_api.T_2, an obfuscated Firebase Auth helper object: c(app) tells
// whether the Facebook SDK is in the app (the only way its sign-in may be used).
package com.google.android.gms.internal.firebase_auth_api

object T_2 {
    @JvmStatic
    fun c(app: Any?): Boolean = try {
        Class.forName("com.facebook.FacebookSdk")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
