// Stand-in for crashreports.CrashReportsPlugin, the Crashlytics Flutter plugin (renamed): collection is enabled as the
// reporter says, for an app that is alive.
package crashreports

import apps.FirebaseAppRef
import crashreporting.CrashReporter

class CrashReportsPlugin {
    companion object {
        @JvmStatic
        fun isCollectionEnabled(plugin: CrashReportsPlugin, app: FirebaseAppRef): Boolean {
            app.checkNotDeleted()
            return CrashReporter.getInstance().collectionEnabled
        }
    }
}
