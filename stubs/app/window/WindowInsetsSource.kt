// Stand-in for app.window.WindowInsetsSource, the renamed reader of an activity's current window insets.
package app.window

import android.app.Activity
import android.graphics.Insets
import android.view.WindowInsets
import app.insets.InsetsSnapshot

class WindowInsetsSource {
    fun read(activity: Activity): InsetsSnapshot {
        val insets = activity.window.decorView.rootWindowInsets?.getInsets(WindowInsets.Type.systemBars())
        return InsetsSnapshot(insets ?: Insets.NONE)
    }

    companion object {
        @JvmField val DEFAULT = WindowInsetsSource()
    }
}
