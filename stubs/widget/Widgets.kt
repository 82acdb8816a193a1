// Stand-in for widget.DrawableUtils and widget.TintedCheckedTextView, renamed appcompat widget helpers: the
// tintMode attribute's values as PorterDuff modes, and the tintable CheckedTextView.
package widget

import android.content.Context
import android.graphics.PorterDuff
import android.widget.CheckedTextView

object DrawableUtils {
    @JvmStatic
    fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? = when (value) {
        3 -> PorterDuff.Mode.SRC_OVER
        5 -> PorterDuff.Mode.SRC_IN
        9 -> PorterDuff.Mode.SRC_ATOP
        14 -> PorterDuff.Mode.MULTIPLY
        15 -> PorterDuff.Mode.SCREEN
        16 -> PorterDuff.Mode.ADD
        else -> defaultMode
    }
}

open class TintedCheckedTextView(context: Context) : CheckedTextView(context)
