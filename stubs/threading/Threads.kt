// Stand-in for CameraX's Threads (renamed): whether this is the main thread.
package threading

import android.os.Looper

object Threads {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
