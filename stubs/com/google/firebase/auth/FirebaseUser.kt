// Stand-in for Firebase Auth's FirebaseUser: type only.
package com.google.firebase.auth

abstract class FirebaseUser
