// Stand-in for Q3.f_2, CleverTap's in-app utils under their R8 name: f dp to pixels, E a fraction of a size.
package Q3

import android.content.Context

object f_2 {
    @JvmStatic
    fun f(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun E(fraction: Float, size: Int): Int = (fraction * size).toInt()
}
