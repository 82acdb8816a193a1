// Stand-in for Firebase Performance's RemoteConfigManager (firebase-perf is kept off the class path): one per process.
package com.google.firebase.perf.config

class RemoteConfigManager {
    companion object {
        private val instance = RemoteConfigManager()

        @JvmStatic
        fun getInstance(): RemoteConfigManager = instance
    }
}
