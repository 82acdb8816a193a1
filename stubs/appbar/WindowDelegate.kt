// Stand-in for appcompat's AppCompatDelegateImpl (renamed): its window, and closing a panel menu.
package appbar

import android.view.Window
import menu.PanelMenu

class WindowDelegate(@JvmField val window: Window) {
    fun closeMenu(menu: PanelMenu) {
        menu.close()
        window.callback?.onPanelClosed(108, menu)
    }
}
