// Stand-in for Firebase Performance's trace Counter (R8 fields): a the name, b the count.
package com.google.firebase.perf.metrics

import java.util.concurrent.atomic.AtomicLong

class Counter(@JvmField val a: String) {
    @JvmField
    val b: AtomicLong = AtomicLong()
}
