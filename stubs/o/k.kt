// Stand-in for o.k, the R8 name of appcompat's MenuBuilder.Callback: h() a selected item, r() a menu change.
package o

import android.view.MenuItem

interface k {
    fun h(menu: m_2, item: MenuItem): Boolean

    fun r(menu: m_2)
}
