// Stand-in for appcompat's ToolbarActionBar (renamed): the window callback and the decor toolbar whose overflow menu it toggles.
package appbar

import android.view.Window

class ToolbarActionController(@JvmField val windowCallback: Window.Callback, @JvmField val decorToolbar: DecorToolbar) {
    class DecorToolbar(@JvmField val toolbar: ToolbarMenu)

    /** The toolbar's overflow menu state. */
    class ToolbarMenu {
        @JvmField
        var overflowShowing = false

        fun isOverflowMenuShowing(): Boolean = overflowShowing
    }
}
