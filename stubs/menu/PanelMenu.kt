// Stand-in for appcompat's MenuBuilder (renamed): the platform Menu it implements.
package menu

typealias PanelMenu = android.view.Menu
