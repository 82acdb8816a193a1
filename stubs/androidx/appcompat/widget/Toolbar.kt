// Stand-in for appcompat's Toolbar (not on the class path; the code reads its R8 fields): G the menu host,
// I the menu-item click listener, a the menu view (t its presenter), M0_3 the menu callback.
package androidx.appcompat.widget

import android.view.MenuItem
import java.util.concurrent.CopyOnWriteArrayList

class Toolbar {
    @JvmField
    val G: MenuHost = MenuHost()

    @JvmField
    var I: p.T0_2? = null

    @JvmField
    val a: MenuView = MenuView()

    @JvmField
    var M0_3: e2.e_2? = null

    /** The providers of menu items; a(item) asks each in turn. */
    class MenuHost {
        @JvmField
        val b: CopyOnWriteArrayList<M0.q_2> = CopyOnWriteArrayList()

        fun a(item: MenuItem): Boolean = b.any { it.a(item) }
    }

    class MenuView {
        @JvmField
        var t: p.j_2? = null
    }
}
