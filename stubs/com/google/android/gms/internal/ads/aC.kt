// Stand-in for Tink's Poly1305 under the ads library's R8 name (aC.d): the same MAC as mac.Analytics.
package com.google.android.gms.internal.ads

object aC {
    @JvmStatic
    fun d(key: ByteArray, data: ByteArray): ByteArray = mac.Analytics.computeMac(key, data)
}
