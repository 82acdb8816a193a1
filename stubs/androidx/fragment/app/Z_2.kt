// Stand-in for androidx.fragment.app.Z_2, the fragment manager's (R8-named) menu provider: a the host whose
// t(menu) prepares the fragments' menus.
package androidx.fragment.app

class Z_2(@JvmField val a: Host) : M0.q_2 {
    fun interface Host {
        fun t(menu: o.m_2)
    }
}
