// Stand-in for internal.ads.qw / rw / sw / tw, obfuscated Play services ads stores kept in the app's
// preferences: rw.f(context) gives the cache (qw.c(persistent) clears one of its two files), sw.f(context)
// the settings store (g() clears it), tw.c(context) the tracker (k() clears it). A null context has nothing.
package com.google.android.gms.internal.ads

import android.content.Context

private fun clearPreferences(context: Context?, name: String) {
    context?.getSharedPreferences(name, 0)?.edit()?.clear()?.commit()
}

class qw(private val context: Context?) {
    fun c(persistent: Boolean) {
        clearPreferences(context, if (persistent) "ads_cache_persistent" else "ads_cache")
    }
}

class rw {
    companion object {
        @JvmStatic
        fun f(context: Context?): qw = qw(context)
    }
}

class sw(private val context: Context?) {
    fun g() {
        clearPreferences(context, "ads_store")
    }

    companion object {
        @JvmStatic
        fun f(context: Context?): sw = sw(context)
    }
}

class tw(private val context: Context?) {
    /** As an R8-merged ads event (kind 18: a query-info result). */
    @JvmField var result: Y8.q_2? = null
    @JvmField var kind = 0

    constructor(result: Y8.q_2, kind: Int) : this(null) {
        this.result = result
        this.kind = kind
    }

    fun k() {
        clearPreferences(context, "ads_tracker")
    }

    companion object {
        @JvmStatic
        fun c(context: Context?): tw = tw(context)
    }
}
