// Stand-in for Firebase Performance's URLConnection instrumentation: the connection is passed through unchanged.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
