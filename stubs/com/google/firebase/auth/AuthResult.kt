// Stand-in for Firebase Auth's AuthResult (firebase-auth is not served on Maven Central).
package com.google.firebase.auth

interface AuthResult
