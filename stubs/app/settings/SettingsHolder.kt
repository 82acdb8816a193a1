// Stand-in for app.settings.SettingsHolder, Datadog's renamed default build-info provider for this platform.
package app.settings

import android.os.Build

object SettingsHolder {
    @JvmStatic
    val current: Any = SettingsConfig(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
}
