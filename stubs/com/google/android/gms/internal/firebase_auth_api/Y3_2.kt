// Stand-in for an obfuscated Firebase Auth pending second-factor response (firebase_auth_api.Y3_2): b the session id, c the enrolled factors, d the tenant info.
package com.google.android.gms.internal.firebase_auth_api

import com.google.firebase.auth.zzc

class Y3_2(@JvmField val b: String, @JvmField val c: List<*>, @JvmField val d: zzc?)
