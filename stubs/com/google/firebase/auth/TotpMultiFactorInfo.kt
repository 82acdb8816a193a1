// Stand-in for Firebase Auth's TotpMultiFactorInfo: a TOTP factor.
package com.google.firebase.auth

class TotpMultiFactorInfo(val uid: String) : MultiFactorInfo("totp")
