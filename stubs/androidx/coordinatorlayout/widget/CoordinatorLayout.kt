// Stand-in for androidx.coordinatorlayout's CoordinatorLayout (the served class lacks the R8 names other callers read).
package androidx.coordinatorlayout.widget

import android.content.Context
import android.widget.FrameLayout

open class CoordinatorLayout(context: Context) : FrameLayout(context)
