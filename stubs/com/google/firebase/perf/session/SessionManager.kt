// Stand-in for Firebase Performance's SessionManager under the R8 name the code calls (firebase-perf is kept off the
// class path): b(manager, context, session) is its start-gauge-collection lambda; here it records the session as the
// one collecting gauges.
package com.google.firebase.perf.session

import android.content.Context
import com.google.firebase.perf.session.gauges.GaugeManager

class SessionManager {
    companion object {
        @JvmStatic
        fun b(manager: SessionManager?, context: Context?, session: PerfSession?) {
            GaugeManager.getInstance().collectingSession = session
        }
    }
}
