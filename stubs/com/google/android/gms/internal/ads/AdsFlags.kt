// Stand-in for internal.ads.R9 / Y9_2, obfuscated Play services ads flags read through o(): R9.a turns
// verbose ads logging on, Y9_2.b reports crashes in ads code; both off unless set.
package com.google.android.gms.internal.ads

class AdsFlag(@Volatile @JvmField var value: Any) {
    fun o(): Any = value
}

class R9 {
    companion object {
        @JvmField val a = AdsFlag(false)
    }
}

class Y9_2 {
    companion object {
        @JvmField val b = AdsFlag(false)
    }
}
