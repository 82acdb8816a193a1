// Stand-in for Material's ViewUtils (renamed): whether a view lays out right to left.
package views

import android.view.View

object ViewHelper {
    @JvmStatic
    fun isLayoutRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
