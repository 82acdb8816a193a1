package app.ui.player

import android.content.Context
import android.widget.FrameLayout

/** The picture-in-picture view: its action callback; dismissing hides it. */
open class PipView(context: Context) : FrameLayout(context) {
    @JvmField
    var onActionClick: (() -> Unit)? = null

    fun dismiss(animate: Boolean) {
        visibility = GONE
    }
}
