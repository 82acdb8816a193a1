// Stand-in for CameraX's LargeJpegImageQuirk (camera-core is not on the class path): Samsung models whose JPEGs carry
// trailing data (a), and e() for other such devices.
package androidx.camera.core.internal.compat.quirk

import android.os.Build
import java.util.Locale

class LargeJpegImageQuirk {
    companion object {
        @JvmField val a: Set<String> = setOf("SM-A520F", "SM-A520L", "SM-A520K", "SM-A520S", "SM-A520W")

        @JvmStatic fun e(): Boolean = "vivo".equals(Build.BRAND, ignoreCase = true) && Build.MODEL.uppercase(Locale.US) == "VIVO 1805"

        @JvmStatic fun load(): Boolean =
            ("Samsung".equals(Build.BRAND, ignoreCase = true) && a.contains(Build.MODEL.uppercase(Locale.US))) || e()
    }
}
