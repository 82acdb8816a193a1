// Stand-in for s9.b_2, Play services' PlatformVersion under its R8 name: j() is "at least Android O".
package s9

import android.os.Build

object b_2 {
    @JvmStatic
    fun j(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
