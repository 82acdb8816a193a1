// Stand-in for androidx.coordinatorlayout's CoordinatorLayout (the served class lacks the R8 names other callers read):
// n the last window insets applied, o whether the status-bar background is drawn; a child's Behavior may take
// the window insets (it leaves them as they are unless a subclass says otherwise).
package androidx.coordinatorlayout.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import viewcompat.InsetsWrapper

open class CoordinatorLayout(context: Context) : FrameLayout(context) {
    @JvmField var n: InsetsWrapper? = null
    @JvmField var o: Boolean = false

    open class Behavior<V : View> {
        open fun onApplyWindowInsets(coordinatorLayout: CoordinatorLayout, child: V, insets: InsetsWrapper): InsetsWrapper = insets
    }
}
