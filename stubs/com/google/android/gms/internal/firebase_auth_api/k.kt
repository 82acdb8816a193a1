// Stand-in for an obfuscated Firebase Auth API request (firebase_auth_api.k): identifier, request type,
// token and the tenant/config value it goes with.
package com.google.android.gms.internal.firebase_auth_api

data class k(val identifier: String, val type: Int, val token: String?, val config: String?)
