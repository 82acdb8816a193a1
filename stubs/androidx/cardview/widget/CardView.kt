// Stand-in for androidx CardView under the R8 names the code uses (cardview kept off the class path): d the content padding, c the shadow bounds, a() sets the padding.
package androidx.cardview.widget

import android.content.Context
import android.graphics.Rect
import android.widget.FrameLayout

class CardView(context: Context) : FrameLayout(context) {
    @JvmField
    val d = Rect()
    @JvmField
    val c = Rect()

    companion object {
        @JvmStatic
        fun a(view: CardView, left: Int, top: Int, right: Int, bottom: Int) {
            view.setPadding(left, top, right, bottom)
        }
    }
}
