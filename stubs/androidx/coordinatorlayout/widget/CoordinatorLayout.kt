// Stand-in for androidx.coordinatorlayout's CoordinatorLayout (the served class lacks the R8 names other callers read):
// n the last window insets applied, o whether the status-bar background is drawn.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.widget.FrameLayout
import viewcompat.InsetsWrapper

open class CoordinatorLayout(context: Context) : FrameLayout(context) {
    @JvmField var n: InsetsWrapper? = null
    @JvmField var o: Boolean = false
}
