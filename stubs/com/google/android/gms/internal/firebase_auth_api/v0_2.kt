// Stand-in for com.google.android.gms.internal.firebase_auth_api.v0_2, the R8-named base of Firebase Auth's API responses.
package com.google.android.gms.internal.firebase_auth_api

open class v0_2
