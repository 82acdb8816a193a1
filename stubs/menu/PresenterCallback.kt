// Stand-in for appcompat's MenuPresenter.Callback (renamed).
package menu

interface PresenterCallback {
    fun onMenuClosed(menu: PanelMenu, z: Boolean)
    fun onSubMenuOpened(menu: PanelMenu): Boolean
}
