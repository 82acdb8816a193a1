// Stand-in for P0.c_2, an R8-named inset-padded view entry: c the insets, d the insets ignoring visibility; c()
// pads the view by c.
package P0

import D0.b_2
import android.view.View

class c_2(@JvmField val view: View) {
    @JvmField
    var c: b_2 = b_2.NONE

    @JvmField
    var d: b_2 = b_2.NONE

    fun c() {
        view.setPadding(c.a, c.b, c.c, c.d)
    }
}
