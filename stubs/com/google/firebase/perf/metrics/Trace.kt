// Stand-in for Firebase Performance's Trace (firebase-perf is kept off the class path: the code calls it by members
// the served classes lack): a named trace with its transport, clock and state monitors; start() times it.
package com.google.firebase.perf.metrics

import appstate.AppStateTracker
import clocks.TimeSource
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.util.Timer
import transport.TransportDispatcher

class Trace(
    @JvmField val name: String?,
    @JvmField val transport: TransportDispatcher,
    @JvmField val clock: TimeSource,
    @JvmField val appState: AppStateTracker,
    @JvmField val gauges: GaugeManager,
) {
    @JvmField
    var startTime: Timer? = null

    fun start() {
        check(startTime == null) { "Trace '$name' has already started" }
        startTime = clock.getTime()
    }
}
