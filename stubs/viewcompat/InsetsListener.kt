// Stand-in for viewcompat.InsetsListener, androidx.core's OnApplyWindowInsetsListener (renamed).
package viewcompat

import android.view.View

interface InsetsListener {
    fun onApplyInsets(view: View, insets: InsetsWrapper): InsetsWrapper
}
