// Stand-in for internal.ads.sz, an obfuscated Play services (Guava-style) single-character matcher.
package com.google.android.gms.internal.ads

class sz(@JvmField val c: Char) {
    fun matches(ch: Char): Boolean = ch == c
}
