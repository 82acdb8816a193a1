// Stand-in for an obfuscated Firebase Auth serializer (firebase_auth_api.l4_2): type only.
package com.google.android.gms.internal.firebase_auth_api

class l4_2
