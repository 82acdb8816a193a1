// Stand-in for e2.e_2, an R8-named menu callback of the toolbar: r() on a menu change.
package e2

interface e_2 {
    fun r(menu: o.m_2)
}
