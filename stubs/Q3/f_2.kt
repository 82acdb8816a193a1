// Stand-in for Q3.f_2, CleverTap's in-app utils under their R8 name (also an options type): f dp to pixels (common.Dimensions
// under its R8 name), E a fraction of a size.
package Q3

import android.content.Context

class f_2 {
    companion object {
        @JvmStatic
        fun f(dp: Int, context: Context): Int = common.Dimensions.dpToPx(dp, context)

        @JvmStatic
        fun E(fraction: Float, size: Int): Int = (fraction * size).toInt()
    }
}
