// Stand-in for appcompat's MenuBuilder.Callback (renamed).
package menu

import android.view.MenuItem

interface MenuCallback {
    fun onItemSelected(menu: PanelMenu, item: MenuItem): Boolean
    fun onModeChanged(menu: PanelMenu)
}
