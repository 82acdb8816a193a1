// Stand-in for Firebase Auth's EmailAuthCredential (firebase-auth is not served): an email with a password
// or a sign-in link.
package com.google.firebase.auth

class EmailAuthCredential(
    val email: String,
    val password: String?,
    val signInLink: String?,
    val idToken: String?,
    val isForLinking: Boolean,
)
