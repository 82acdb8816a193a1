// Stand-in for an obfuscated Tink keyset manager of Firebase Auth (firebase_auth_api.h1): the keyset's
// key bytes as stored in the app's preferences.
package com.google.android.gms.internal.firebase_auth_api

class h1(@JvmField val key: ByteArray)
