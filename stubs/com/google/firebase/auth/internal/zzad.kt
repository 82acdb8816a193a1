// Stand-in for Firebase Auth's internal user (zzad): a FirebaseUser with its uid.
package com.google.firebase.auth.internal

import com.google.firebase.auth.FirebaseUser

class zzad(val uid: String) : FirebaseUser()
