// Stand-in for Firebase Performance's PerfSession: a session id; b(sessions) turns a list into its messages.
package com.google.firebase.perf.session

class PerfSession(@JvmField val id: String) {
    companion object {
        @JvmStatic
        fun b(sessions: List<PerfSession>): Array<sc.w_2>? {
            if (sessions.isEmpty()) return null
            return Array(sessions.size) { sc.w_2(sessions[it].id) }
        }
    }
}
