// Stand-in for appcompat's AppCompatDelegateImpl (renamed): its window, and closing a panel menu.
package appbar

import android.view.Menu
import android.view.Window

class WindowDelegate(@JvmField val window: Window) {
    fun closeMenu(menu: Menu) {
        menu.close()
        window.callback?.onPanelClosed(108, menu)
    }
}
