// Stand-in for R.a_2, CameraX's device quirks under their R8 name: a.c() the quirk of a class when the device has it.
package R

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk

object a_2 {
    class Quirks {
        fun <T> c(type: Class<T>): T? =
            if (type == LargeJpegImageQuirk::class.java && LargeJpegImageQuirk.load()) type.cast(LargeJpegImageQuirk()) else null
    }

    @JvmField val a = Quirks()
}
