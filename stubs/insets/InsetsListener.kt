// Stand-in for androidx.core's OnApplyWindowInsetsListener (renamed).
package insets

import android.view.View

interface InsetsListener {
    fun onApplyInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper
}
