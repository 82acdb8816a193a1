// Stand-in for appcompat's MenuBuilder.Callback (renamed).
package menu

import android.view.Menu
import android.view.MenuItem

interface MenuCallback {
    fun onItemSelected(menu: Menu, item: MenuItem): Boolean
    fun onModeChanged(menu: Menu)
}
