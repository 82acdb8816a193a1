// Stand-in for Firebase Auth's MultiFactorInfo under its R8 name y() (the factor id).
package com.google.firebase.auth

abstract class MultiFactorInfo(private val factorId: String) {
    fun y(): String = factorId
}
