// Stand-in for internal.ads.Ez, an obfuscated Play services (Guava-style) splitter strategy: c() iterates
// the pieces of a sequence.
package com.google.android.gms.internal.ads

abstract class Ez {
    abstract fun c(splitter: Tu, sequence: CharSequence): Iterator<String>
}
