// Stand-in for internal.ads.Tu, an obfuscated Play services (Guava-style) splitter: a(matcher) splits on a
// character; e() lists the pieces.
package com.google.android.gms.internal.ads

class Tu(@JvmField val b: Ez) {
    fun e(sequence: CharSequence): List<String> = b.c(this, sequence).asSequence().toList()

    companion object {
        @JvmStatic
        fun a(matcher: sz): Tu = Tu(object : Ez() {
            override fun c(splitter: Tu, sequence: CharSequence): Iterator<String> =
                sequence.split(matcher.c).iterator()
        })
    }
}
