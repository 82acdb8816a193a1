// Stand-in for Firebase Auth's internal user (zzad): a FirebaseUser with its uid and its app's name (c).
package com.google.firebase.auth.internal

import com.google.firebase.auth.FirebaseUser

class zzad(val uid: String, @JvmField val c: String = "[DEFAULT]") : FirebaseUser()
