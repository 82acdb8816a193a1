// Stand-in for app.profile.EventDispatcher, CleverTap's renamed main-thread poster.
package app.profile

import android.os.Handler
import android.os.Looper

object EventDispatcher {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }
}
