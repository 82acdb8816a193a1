// Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf is kept off the class path: other code
// calls it by members the served classes lack): with no performance service, the connection is returned as it is.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any?): Any? = connection
}
