// Stand-in for Firebase Performance's GaugeManager (firebase-perf is kept off the class path): one per process; the
// session it collects gauges for.
package com.google.firebase.perf.session.gauges

import com.google.firebase.perf.session.PerfSession

class GaugeManager {
    @JvmField
    var collectingSession: PerfSession? = null

    companion object {
        private val instance = GaugeManager()

        @JvmStatic
        fun getInstance(): GaugeManager = instance
    }
}
