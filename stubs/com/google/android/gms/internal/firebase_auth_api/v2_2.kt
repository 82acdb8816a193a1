// Stand-in for an obfuscated Tink AES parameters of Firebase Auth (firebase_auth_api.v2_2): key size and variant.
package com.google.android.gms.internal.firebase_auth_api

class v2_2(val keySize: Int, val variant: S1_2)
