// Stand-in for an obfuscated Play services helper object (internal.ads.Ht): r() logs a message with an
// optional detail under a tag.
package com.google.android.gms.internal.ads

import android.util.Log

object Ht {
    @JvmStatic
    fun r(message: String, detail: String?, tag: String) {
        Log.e(tag, message + detail.orEmpty())
    }
}
