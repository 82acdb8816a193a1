// Stand-in for j.E_2, an R8-named appcompat toolbar action bar: f the window callback it reports menu items to.
package j

import android.view.Window

class E_2(@JvmField val f: Window.Callback)
