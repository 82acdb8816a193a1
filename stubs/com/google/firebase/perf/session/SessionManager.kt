// Stand-in for Firebase Performance's SessionManager: holds the current session; b() (R8 lambda) moves it on.
package com.google.firebase.perf.session

import android.content.Context

class SessionManager {
    @JvmField
    var session: PerfSession? = null

    companion object {
        @JvmStatic
        fun b(manager: SessionManager?, context: Context?, session: PerfSession?) {
            manager?.session = session
        }
    }
}
