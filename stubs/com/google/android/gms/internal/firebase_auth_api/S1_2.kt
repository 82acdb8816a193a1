// Stand-in for an obfuscated Tink AES variant of Firebase Auth (firebase_auth_api.S1_2): its name.
package com.google.android.gms.internal.firebase_auth_api

class S1_2(val name: String)
