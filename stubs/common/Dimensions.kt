// Stand-in for common.Dimensions, CleverTap's renamed display utils: dp to pixels at the context's density.
package common

import android.content.Context

object Dimensions {
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
