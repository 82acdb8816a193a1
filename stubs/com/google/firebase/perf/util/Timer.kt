// Stand-in for Firebase Performance's Timer under the R8 names the code calls (firebase-perf is kept off the class
// path: the code calls it by members the served classes lack): a = start in microseconds since the epoch, c() resets it
// to now.
package com.google.firebase.perf.util

class Timer {
    @JvmField
    var a: Long = nowMicros()

    fun c() {
        a = nowMicros()
    }

    private fun nowMicros(): Long = System.currentTimeMillis() * 1000L
}
