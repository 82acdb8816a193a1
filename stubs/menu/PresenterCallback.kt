// Stand-in for appcompat's MenuPresenter.Callback (renamed).
package menu

import android.view.Menu

interface PresenterCallback {
    fun onMenuClosed(menu: Menu, z: Boolean)
    fun onSubMenuOpened(menu: Menu): Boolean
}
