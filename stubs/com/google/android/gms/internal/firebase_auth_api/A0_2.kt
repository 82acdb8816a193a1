// Stand-in for com.google.android.gms.internal.firebase_auth_api.A0_2, Firebase Auth's StartTotpMfaEnrollmentResponse (R8-named): shared secret b, hash algorithm d, session info a, code length c, interval e, deadline f.
package com.google.android.gms.internal.firebase_auth_api

class A0_2(
    @JvmField val a: String,
    @JvmField val b: String,
    @JvmField val c: Int?,
    @JvmField val d: String,
    @JvmField val e: Int?,
    @JvmField val f: Long?,
) : v0_2()
