// Stand-in for M0.v_2, the R8 name of androidx.core's OnApplyWindowInsetsListener.
package M0

import android.view.View

interface v_2 {
    fun c(view: View, insets: H0): H0
}
