// Stand-in for insets.InsetsHandler, a merged window-insets listener (renamed): hands the insets on unchanged.
package insets

import M0.H0
import M0.v_2
import android.view.View

class InsetsHandler(@JvmField val kind: Int) : v_2 {
    override fun c(view: View, insets: H0): H0 = insets
}
