// Stand-in for ui.ViewHelpers, an in-app media view helper (renamed): shows an error view with the message in the parent.
package ui

import android.widget.TextView
import media.ErrorViewSpec

object ViewHelpers {
    @JvmStatic
    fun displayError(spec: ErrorViewSpec) {
        spec.parent.addView(TextView(spec.parent.context).apply { text = spec.caption ?: spec.message })
    }
}
