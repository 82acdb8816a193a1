// Stand-in for Firebase Performance's Trace (R8 fields): d the name, k the start timer, l the end timer,
// e the counters by name, h the subtraces, g the sessions seen while it ran, attributes its custom attributes.
package com.google.firebase.perf.metrics

import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.util.Timer
import java.util.concurrent.ConcurrentHashMap

class Trace(
    @JvmField val d: String?,
    transport: Any?,
    clock: Any?,
    appState: Any?,
    gauges: GaugeManager?,
) {
    @JvmField
    var k: Timer = Timer()

    @JvmField
    var l: Timer = k

    @JvmField
    val e: MutableMap<String, Counter> = ConcurrentHashMap()

    @JvmField
    val h: MutableList<Trace> = ArrayList()

    @JvmField
    val g: MutableList<PerfSession?> = ArrayList()

    val attributes: MutableMap<String, String> = ConcurrentHashMap()

    fun start() {
        k = Timer()
        l = k
    }

    fun stop() {
        l = Timer()
    }
}
