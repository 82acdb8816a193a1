// Stand-in for viewsupport.InsetsCompat, androidx.core's ViewCompat.setOnApplyWindowInsetsListener (renamed).
package viewsupport

import M0.H0
import M0.v_2
import android.view.View

object InsetsCompat {
    @JvmStatic
    fun setListener(view: View, listener: v_2?) {
        // Null simply clears the platform listener in this stub, whereas androidx restores any
        // stored insets-animation listener.
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null)
            return
        }
        view.setOnApplyWindowInsetsListener { v, insets -> listener.c(v, H0(insets)).insets ?: insets }
    }
}
