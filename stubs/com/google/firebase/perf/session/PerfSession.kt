// Stand-in for Firebase Performance's PerfSession (firebase-perf is kept off the class path): a session id.
package com.google.firebase.perf.session

class PerfSession(@JvmField val sessionId: String)
