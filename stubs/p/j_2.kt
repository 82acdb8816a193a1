// Stand-in for p.j_2, the R8 name of the action menu presenter: k() whether its overflow menu is showing.
package p

open class j_2 {
    @JvmField
    var showing: Boolean = false

    fun k(): Boolean = showing
}
