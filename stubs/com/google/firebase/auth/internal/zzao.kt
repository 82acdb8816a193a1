// Stand-in for Firebase Auth's MultiFactorSession (zzao): b the session id, c the phone factors, d the TOTP factors.
package com.google.firebase.auth.internal

class zzao {
    @JvmField
    var b: String = ""
    @JvmField
    var c: MutableList<Any?> = ArrayList()
    @JvmField
    var d: MutableList<Any?> = ArrayList()
}
