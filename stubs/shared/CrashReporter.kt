// Stand-in for shared.CrashReporter, FirebaseCrashlytics under a renamed name: one instance holding the core.
package shared

import crashcore.CrashCore

class CrashReporter private constructor() {
    @JvmField val core = CrashCore()

    companion object {
        private val instance = CrashReporter()
        @JvmStatic fun getInstance(): CrashReporter = instance
    }
}
