// Stand-in for Firebase Auth's PhoneMultiFactorInfo: a phone factor.
package com.google.firebase.auth

class PhoneMultiFactorInfo(val phoneNumber: String) : MultiFactorInfo("phone")
