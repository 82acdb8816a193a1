// Stand-in for gates.Gates, renamed gate factories of the in_app_update plugin. Kind 1 is the foreground
// gate: true while this process is in the foreground.
package gates

import android.app.ActivityManager
import functions.Invokable

object Gates {
    @JvmStatic
    fun create(kind: Int): Invokable {
        require(kind == 1) { "no gate of kind $kind" }
        return Invokable {
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
