// Stand-in for app.tooltip.*, the renamed appcompat tooltip helpers: from API 26 the platform shows the
// text; below it a handler marks itself active on a long press of its anchor until hidden.
package app.tooltip

import android.view.View

object TooltipApi26 {
    @JvmStatic
    fun setTooltipText(view: View, text: CharSequence?) {
        view.tooltipText = text
    }
}

class TooltipHandler(val anchor: View, val text: CharSequence?) {
    init {
        anchor.setOnLongClickListener {
            setPendingHandler(null)
            activeHandler = this
            true
        }
        anchor.isLongClickable = true
    }

    fun hide() {
        if (activeHandler === this) {
            activeHandler = null
        }
    }

    companion object {
        var pendingHandler: TooltipHandler? = null
            private set
        var activeHandler: TooltipHandler? = null

        @JvmName("putPendingHandler")
        fun setPendingHandler(handler: TooltipHandler?) {
            pendingHandler = handler
        }
    }
}
