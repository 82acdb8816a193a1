// Stand-in for an obfuscated Play services helper object (internal.ads.Ht): r() logs a message with an
// optional detail under a tag; d() tells whether an algorithm may be used (no FIPS-only mode here); n() is a
// one-entry map.
package com.google.android.gms.internal.ads

import android.util.Log

object Ht {
    @JvmStatic
    fun r(message: String, detail: String?, tag: String) {
        Log.e(tag, message + detail.orEmpty())
    }

    @JvmStatic
    fun d(mode: Int): Boolean = true

    @JvmStatic
    fun n(key: String, value: String): Map<String, String> = mapOf(key to value)
}
