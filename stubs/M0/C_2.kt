// Stand-in for M0.C_2, a scrolling container view under its R8 name (androidx NestedScrollView's role).
package M0

import android.content.Context
import android.widget.FrameLayout

open class C_2(context: Context) : FrameLayout(context)
