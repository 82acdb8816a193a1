// Stand-in for platform.VersionCheck, a renamed platform-version helper.
package platform

import android.os.Build

object VersionCheck {
    @JvmStatic
    fun is31(): Boolean = Build.VERSION.SDK_INT >= 31
}
