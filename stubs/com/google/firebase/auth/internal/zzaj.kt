// Stand-in for Firebase Auth's MultiFactorResolver (zzaj): the factors, session, app name, info and user it resolves with.
package com.google.firebase.auth.internal

import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.zzc

class zzaj(
    val phoneFactors: List<PhoneMultiFactorInfo>,
    val session: zzao,
    val appName: String,
    val info: zzc,
    val user: zzad?,
    val totpFactors: List<TotpMultiFactorInfo>,
)
