// Stand-in for Firebase Performance's Timer (R8 members): a the start time in microseconds, c() restarts it,
// b(end) the microseconds from this timer to end.
package com.google.firebase.perf.util

class Timer {
    @JvmField
    var a: Long = System.currentTimeMillis() * 1000

    fun c() {
        a = System.currentTimeMillis() * 1000
    }

    fun b(end: Timer): Long = end.a - a
}
