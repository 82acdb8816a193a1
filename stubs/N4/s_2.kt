// Stand-in for N4.s_2, CleverTap's in-app tooltip view under its R8 name: j the insets applied, d its presenter
// (a the anchor fractions i and j, b the position key), e the arrow view.
package N4

import D0.b_2
import android.content.Context
import android.view.View
import android.widget.FrameLayout

class s_2(context: Context) : FrameLayout(context) {
    class Config(@JvmField val i: Float, @JvmField val j: Float)

    class Presenter(@JvmField val a: Config, @JvmField val b: Any?)

    @JvmField
    var j: b_2 = b_2.NONE

    @JvmField
    var d: Presenter? = null

    @JvmField
    var e: View? = null
}
